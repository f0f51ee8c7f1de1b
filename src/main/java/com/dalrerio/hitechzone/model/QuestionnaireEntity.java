/*
 * Carries one questionnaire's metadata and can be passed between Android components as a
 * Parcelable. writeToParcel writes all thirteen fields in one fixed order, and the protected
 * Parcel constructor reads them back in that same order. CREATOR calls that constructor when
 * Android rebuilds the object. The public no-argument constructor is for building instances field
 * by field through the setters. ResponseEntity wraps SUCCESS, DESC and a List of these entities.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionnaireEntity implements Parcelable
{
	/**
	 * Any field added here must also be written in writeToParcel and read in the Parcel
	 * constructor at the same position. Otherwise its value is lost when the object crosses a
	 * Parcel.
	 */
	private int FROMTYPE;
	private long PUBLISHER;
	private String PAPERID;
	private String PUBLISHTIME;
	private String PUBLISHDATE;
	private String PUBLISHNAME;
	private int NUM;
	private String DATAVERSION;
	private int ISPUBLISH;
	private String PAPERNAME;
	private String ISPUBLISHCN;
	private int PUBLISHTYPE;
	private String MEMO;

	public int getFROMTYPE()
	{
		return FROMTYPE;
	}

	public void setFROMTYPE(int FROMTYPE)
	{
		this.FROMTYPE = FROMTYPE;
	}

	public long getPUBLISHER()
	{
		return PUBLISHER;
	}

	public void setPUBLISHER(long PUBLISHER)
	{
		this.PUBLISHER = PUBLISHER;
	}

	public String getPAPERID()
	{
		return PAPERID;
	}

	public void setPAPERID(String PAPERID)
	{
		this.PAPERID = PAPERID;
	}

	public String getPUBLISHTIME()
	{
		return PUBLISHTIME;
	}

	public void setPUBLISHTIME(String PUBLISHTIME)
	{
		this.PUBLISHTIME = PUBLISHTIME;
	}

	public String getPUBLISHDATE()
	{
		return PUBLISHDATE;
	}

	public void setPUBLISHDATE(String PUBLISHDATE)
	{
		this.PUBLISHDATE = PUBLISHDATE;
	}

	public String getPUBLISHNAME()
	{
		return PUBLISHNAME;
	}

	public void setPUBLISHNAME(String PUBLISHNAME)
	{
		this.PUBLISHNAME = PUBLISHNAME;
	}

	public int getNUM()
	{
		return NUM;
	}

	public void setNUM(int NUM)
	{
		this.NUM = NUM;
	}

	public String getDATAVERSION()
	{
		return DATAVERSION;
	}

	public void setDATAVERSION(String DATAVERSION)
	{
		this.DATAVERSION = DATAVERSION;
	}

	public int getISPUBLISH()
	{
		return ISPUBLISH;
	}

	public void setISPUBLISH(int ISPUBLISH)
	{
		this.ISPUBLISH = ISPUBLISH;
	}

	public String getPAPERNAME()
	{
		return PAPERNAME;
	}

	public void setPAPERNAME(String PAPERNAME)
	{
		this.PAPERNAME = PAPERNAME;
	}

	public String getISPUBLISHCN()
	{
		return ISPUBLISHCN;
	}

	public void setISPUBLISHCN(String ISPUBLISHCN)
	{
		this.ISPUBLISHCN = ISPUBLISHCN;
	}

	public int getPUBLISHTYPE()
	{
		return PUBLISHTYPE;
	}

	public void setPUBLISHTYPE(int PUBLISHTYPE)
	{
		this.PUBLISHTYPE = PUBLISHTYPE;
	}

	public String getMEMO()
	{
		return MEMO;
	}

	public void setMEMO(String MEMO)
	{
		this.MEMO = MEMO;
	}

	/**
	 * Leaves every int and the long at 0 and every String null until the setters fill them.
	 */
	public QuestionnaireEntity()
	{
	}

	/**
	 * Returns 0 because none of the fields is a file descriptor, which is what the returned bit
	 * flags would report.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The write order is the contract with the Parcel constructor: int FROMTYPE, long PUBLISHER,
	 * four strings, int NUM, string DATAVERSION, int ISPUBLISH, two strings, int PUBLISHTYPE, then
	 * string MEMO. A null String goes through writeString and comes back as null from readString.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.FROMTYPE);
		dest.writeLong(this.PUBLISHER);
		dest.writeString(this.PAPERID);
		dest.writeString(this.PUBLISHTIME);
		dest.writeString(this.PUBLISHDATE);
		dest.writeString(this.PUBLISHNAME);
		dest.writeInt(this.NUM);
		dest.writeString(this.DATAVERSION);
		dest.writeInt(this.ISPUBLISH);
		dest.writeString(this.PAPERNAME);
		dest.writeString(this.ISPUBLISHCN);
		dest.writeInt(this.PUBLISHTYPE);
		dest.writeString(this.MEMO);
	}

	/**
	 * The reads must mirror writeToParcel exactly. If, say, PUBLISHER were read before FROMTYPE, a
	 * long would be read where an int was written, and every field after it would be read from the
	 * wrong position.
	 */
	protected QuestionnaireEntity(Parcel in)
	{
		this.FROMTYPE = in.readInt();
		this.PUBLISHER = in.readLong();
		this.PAPERID = in.readString();
		this.PUBLISHTIME = in.readString();
		this.PUBLISHDATE = in.readString();
		this.PUBLISHNAME = in.readString();
		this.NUM = in.readInt();
		this.DATAVERSION = in.readString();
		this.ISPUBLISH = in.readInt();
		this.PAPERNAME = in.readString();
		this.ISPUBLISHCN = in.readString();
		this.PUBLISHTYPE = in.readInt();
		this.MEMO = in.readString();
	}

	/**
	 * Android looks up this static field by the name CREATOR to unparcel the type, so it must stay
	 * public, static and final under that name.
	 */
	public static final Parcelable.Creator<QuestionnaireEntity> CREATOR = new Parcelable
			.Creator<QuestionnaireEntity>()
	{
		@Override
		public QuestionnaireEntity createFromParcel(Parcel source)
		{
			return new QuestionnaireEntity(source);
		}

		// Returns an array of nulls of the requested size, for when Android unparcels an array of
		// this type.
		@Override
		public QuestionnaireEntity[] newArray(int size)
		{
			return new QuestionnaireEntity[size];
		}
	};

	/**
	 * SUCCESS defaults to false. Each entry in LIST is a full QuestionnaireEntity, so any single
	 * one can be parcelled on its own.
	 */
	public static class ResponseEntity
	{
		private boolean SUCCESS;
		private String DESC;
		private List<QuestionnaireEntity> LIST;

		public boolean isSUCCESS()
		{
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS)
		{
			this.SUCCESS = SUCCESS;
		}

		public List<QuestionnaireEntity> getLIST()
		{
			return LIST;
		}

		public void setLIST(List<QuestionnaireEntity> LIST)
		{
			this.LIST = LIST;
		}

		public String getDESC()
		{
			return DESC;
		}

		public void setDESC(String desc)
		{
			DESC = desc;
		}
	}
}
