/*
 * Holds one topic entry with publisher, title, link, counters and two int flags, and lets Android
 * pass it between components as a Parcelable. writeToParcel and the Parcel constructor move the
 * same thirteen fields in the same order. CREATOR ties that constructor to the Parcelable
 * machinery. A nested ResponseEntity carries a success flag, DESC text and a list of these
 * entries.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SunshineServiceEntity implements Parcelable {
    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private int UNITID;
    private int NUM;
    private long TOPICID;
    private String URL;
    private String PUBLISHERICON;
    private long PUBLISHERID;
    /**
     * COMMENTCOUNT is stored as given; nothing here updates it when comments are added.
     */
    private int COMMENTCOUNT;
    /**
     * ISOVER and ISOPEN are kept as ints rather than booleans, and the class gives no meaning to
     * their values.
     */
    private int ISOVER;
    private String TITLE;
    private String PUBLISHERNAME;
    private int ISOPEN;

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

    public long getTOPICID() {
        return TOPICID;
    }

    public void setTOPICID(long TOPICID) {
        this.TOPICID = TOPICID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public void setPUBLISHERICON(String PUBLISHERICON) {
        this.PUBLISHERICON = PUBLISHERICON;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(long PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public int getCOMMENTCOUNT() {
        return COMMENTCOUNT;
    }

    public void setCOMMENTCOUNT(int COMMENTCOUNT) {
        this.COMMENTCOUNT = COMMENTCOUNT;
    }

    public int getISOVER() {
        return ISOVER;
    }

    public void setISOVER(int ISOVER) {
        this.ISOVER = ISOVER;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public void setPUBLISHERNAME(String PUBLISHERNAME) {
        this.PUBLISHERNAME = PUBLISHERNAME;
    }

    public int getISOPEN() {
        return ISOPEN;
    }

    public void setISOPEN(int ISOPEN) {
        this.ISOPEN = ISOPEN;
    }

    /**
     * Empty constructor for building an instance field by field through the setters; the Parcel
     * constructor below serves unparceling only.
     */
    public SunshineServiceEntity() {

    }

    /**
     * Envelope for a list of entries; the entries are Parcelable, but this wrapper is not.
     */
    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<SunshineServiceEntity> LIST;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<SunshineServiceEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<SunshineServiceEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel carries no field tags, so every write here must keep the exact order and type of
     * the reads in the Parcel constructor. A new field has to be added at the same position in
     * both. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing String comes back as null on the reading side.
        dest.writeString(this.PUBLISHTIME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeInt(this.UNITID);
        dest.writeInt(this.NUM);
        dest.writeLong(this.TOPICID);
        dest.writeString(this.URL);
        dest.writeString(this.PUBLISHERICON);
        dest.writeLong(this.PUBLISHERID);
        dest.writeInt(this.COMMENTCOUNT);
        dest.writeInt(this.ISOVER);
        dest.writeString(this.TITLE);
        dest.writeString(this.PUBLISHERNAME);
        dest.writeInt(this.ISOPEN);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; for example, the third value read is
     * UNITID as an int, matching the third write.
     */
    protected SunshineServiceEntity(Parcel in) {
        this.PUBLISHTIME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.UNITID = in.readInt();
        this.NUM = in.readInt();
        this.TOPICID = in.readLong();
        this.URL = in.readString();
        this.PUBLISHERICON = in.readString();
        this.PUBLISHERID = in.readLong();
        this.COMMENTCOUNT = in.readInt();
        this.ISOVER = in.readInt();
        this.TITLE = in.readString();
        this.PUBLISHERNAME = in.readString();
        this.ISOPEN = in.readInt();
    }

    /**
     * Android looks up this public static final field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SunshineServiceEntity> CREATOR = new Parcelable.Creator<SunshineServiceEntity>() {
        @Override
        public SunshineServiceEntity createFromParcel(Parcel source) {
            return new SunshineServiceEntity(source);
        }

        @Override
        public SunshineServiceEntity[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new SunshineServiceEntity[size];
        }
    };
}
