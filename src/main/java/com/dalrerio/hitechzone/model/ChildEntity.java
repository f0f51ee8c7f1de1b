/*
 * Parcelable record holding ORGID, CLSNAME, EMPID, EMPCODE and EMPNAME plus three lower-case child
 * fields, with getters and setters that only store and return values. A nested ResponseEntity
 * carries a success flag, a description and two separate lists of these records. writeToParcel and
 * the Parcel constructor handle only the five upper-case fields, in the same order.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChildEntity implements Parcelable {

    private long ORGID;
    private String CLSNAME;
    private long EMPID;
    private String EMPCODE;
    private String EMPNAME;
    /**
     * childId, childName and childCode are neither written to nor read from the Parcel, so they
     * come back null after a Parcel round trip.
     */
    private String childId;
    private String childName;
    private String childCode;

    public long getORGID() {
        return ORGID;
    }

    public void setORGID(long ORGID) {
        this.ORGID = ORGID;
    }

    public String getCLSNAME() {
        return CLSNAME;
    }

    public void setCLSNAME(String CLSNAME) {
        this.CLSNAME = CLSNAME;
    }

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public void setEMPCODE(String EMPCODE) {
        this.EMPCODE = EMPCODE;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildCode() {
        return childCode;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    /**
     * LIST and DATA are independent fields of the same type and are never merged. Each stays null
     * until its own setter runs, so a caller must know which one a given reply fills.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private String DESC;

        private List<ChildEntity> LIST;
        private List<ChildEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<ChildEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<ChildEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<ChildEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<ChildEntity> DATA) {
            this.DATA = DATA;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, String, long, String, String. The constructor below reads in the same
        // order, and any field added here needs a read at the same position there.
        dest.writeLong(this.ORGID);
        dest.writeString(this.CLSNAME);
        dest.writeLong(this.EMPID);
        dest.writeString(this.EMPCODE);
        dest.writeString(this.EMPNAME);
    }

    public ChildEntity() {
    }

    /**
     * Reads the five values back by position; the three child fields keep their default null.
     */
    protected ChildEntity(Parcel in) {
        this.ORGID = in.readLong();
        this.CLSNAME = in.readString();
        this.EMPID = in.readLong();
        this.EMPCODE = in.readString();
        this.EMPNAME = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild a ChildEntity from a Parcel.
     */
    public static final Creator<ChildEntity> CREATOR = new Creator<ChildEntity>() {
        @Override
        public ChildEntity createFromParcel(Parcel source) {
            return new ChildEntity(source);
        }

        @Override
        public ChildEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ChildEntity[size];
        }
    };
}
