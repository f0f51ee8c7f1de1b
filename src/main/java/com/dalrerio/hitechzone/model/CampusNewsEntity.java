/*
 * Parcelable record of one campus news item. Publish date and time are Strings, counts and type
 * are ints, the item and operator ids are longs, and title, description, URL and icon are Strings.
 * Getters and setters only store and return values. writeToParcel and the protected Parcel
 * constructor are a matched pair that must keep all sixteen fields in the same order, and CREATOR
 * lets Android rebuild the object from a Parcel.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CampusNewsEntity implements Parcelable{
    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private int UNITID;
    private int NUM;
    /**
     * ISUP and UPCOUNT are separate ints; neither is updated from the other here.
     */
    private int ISUP;
    private int READCOUNT;
    private String OPERNAME;
    private String URL;
    private int NEWSTYPE;
    private String TITLE;
    private long ID;
    private String ICON;
    private String DESCRIBE;
    private int UPCOUNT;
    private int SHARECOUNT;
    private long OPERID;

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public int getUNITID() {
        return UNITID;
    }

    public void setUNITID(int UNITID) {
        this.UNITID = UNITID;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public int getREADCOUNT() {
        return READCOUNT;
    }

    public void setREADCOUNT(int READCOUNT) {
        this.READCOUNT = READCOUNT;
    }

    public String getOPERNAME() {
        return OPERNAME;
    }

    public void setOPERNAME(String OPERNAME) {
        this.OPERNAME = OPERNAME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public int getNEWSTYPE() {
        return NEWSTYPE;
    }

    public void setNEWSTYPE(int NEWSTYPE) {
        this.NEWSTYPE = NEWSTYPE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getDESCRIBE() {
        return DESCRIBE;
    }

    public void setDESCRIBE(String DESCRIBE) {
        this.DESCRIBE = DESCRIBE;
    }

    public int getUPCOUNT() {
        return UPCOUNT;
    }

    public void setUPCOUNT(int UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public int getSHARECOUNT() {
        return SHARECOUNT;
    }

    public void setSHARECOUNT(int SHARECOUNT) {
        this.SHARECOUNT = SHARECOUNT;
    }

    public long getOPERID() {
        return OPERID;
    }

    public void setOPERID(long OPERID) {
        this.OPERID = OPERID;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all sixteen fields in declaration order, and the reader must follow the same
        // sequence. For example, TITLE is the tenth value and ID the eleventh, so the constructor
        // must call readString and then readLong at those positions. ID and OPERID go through
        // writeLong because they are longs. A writeInt there would put 4 bytes where readLong
        // expects 8 and misalign everything after it.
        dest.writeString(this.PUBLISHTIME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeInt(this.UNITID);
        dest.writeInt(this.NUM);
        dest.writeInt(this.ISUP);
        dest.writeInt(this.READCOUNT);
        dest.writeString(this.OPERNAME);
        dest.writeString(this.URL);
        dest.writeInt(this.NEWSTYPE);
        dest.writeString(this.TITLE);
        dest.writeLong(this.ID);
        dest.writeString(this.ICON);
        dest.writeString(this.DESCRIBE);
        dest.writeInt(this.UPCOUNT);
        dest.writeInt(this.SHARECOUNT);
        dest.writeLong(this.OPERID);
    }

    public CampusNewsEntity() {
    }

    /**
     * Reads back in the same order as writeToParcel. Any field added to the class needs a matching
     * write and read at the same position, or every value after it is misread.
     */
    protected CampusNewsEntity(Parcel in) {
        this.PUBLISHTIME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.UNITID = in.readInt();
        this.NUM = in.readInt();
        this.ISUP = in.readInt();
        this.READCOUNT = in.readInt();
        this.OPERNAME = in.readString();
        this.URL = in.readString();
        this.NEWSTYPE = in.readInt();
        this.TITLE = in.readString();
        this.ID = in.readLong();
        this.ICON = in.readString();
        this.DESCRIBE = in.readString();
        this.UPCOUNT = in.readInt();
        this.SHARECOUNT = in.readInt();
        this.OPERID = in.readLong();
    }

    /**
     * Static CREATOR required for Parcelable. createFromParcel delegates to the protected
     * constructor, so the read order is defined in one place.
     */
    public static final Parcelable.Creator<CampusNewsEntity> CREATOR = new Parcelable.Creator<CampusNewsEntity>() {
        @Override
        public CampusNewsEntity createFromParcel(Parcel source) {
            return new CampusNewsEntity(source);
        }

        @Override
        public CampusNewsEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CampusNewsEntity[size];
        }
    };
}
