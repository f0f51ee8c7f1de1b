/*
 * Represents one notice in a list, with batch, id, publisher and organization fields, read state,
 * type and attachments. It is Parcelable, so a notice can be passed in an Intent or Bundle. The
 * attachments reuse HomeworkEntity.AttachFileEntity and are parceled through its CREATOR.
 * writeToParcel and the Parcel constructor walk the fields in the same order, which lets CREATOR
 * rebuild the same set of values. ResponseEntity wraps a LIST of notices with a success flag and a
 * description.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageNotifyEntity implements Parcelable {

    /**
     * BATCHID : 20
     * PUBLISHTIME : 2017022711
     * NEWSTYPE : 1
     * PUBLISHDATE : 02月27日
     * NUM : 1
     * TITLE : hello htt
     * ID : 106
     * OPERNAME : htt
     * READED : 0
     * URL :
     * OPERID : 120
     * ORGNAME : 示例单位
     * ATTACHS : [{"DOCID":"117afb62bfaa4e1c8f9ebfdab4b73eed","SHAREURL":"","STATUS":20,"HOST":"doc-share.example","ID":2058,"TOKEN":"<token>","NAME":"示例文档1.docx"},{"DOCID":"7de4566630704bf9a7c06bc8f2bc0af6","SHAREURL":"","STATUS":20,"HOST":"doc-share.example","ID":2059,"TOKEN":"<token>","NAME":"示例文档2.docx"}]
     */

    private long BATCHID;
    private String PUBLISHTIME;
    private int NEWSTYPE;
    private String PUBLISHDATE;
    private int NUM;
    private String TITLE;
    private long ID;
    private String OPERNAME;
    /**
     * Read state as an int, 0 in the sample; this class never changes it on its own.
     */
    private int READED;
    private String URL;
    private long OPERID;
    private String ORGNAME;
    /**
     * Must hold a Parcelable type, since writeTypedList and createTypedArrayList below need one
     * with a CREATOR. The detail reply's ATTACHSBean would not qualify.
     */
    private List<HomeworkEntity.AttachFileEntity> ATTACHS;

    public long getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(long BATCHID) {
        this.BATCHID = BATCHID;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public int getNEWSTYPE() {
        return NEWSTYPE;
    }

    public void setNEWSTYPE(int NEWSTYPE) {
        this.NEWSTYPE = NEWSTYPE;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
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

    public String getOPERNAME() {
        return OPERNAME;
    }

    public void setOPERNAME(String OPERNAME) {
        this.OPERNAME = OPERNAME;
    }

    public int getREADED() {
        return READED;
    }

    public void setREADED(int READED) {
        this.READED = READED;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public long getOPERID() {
        return OPERID;
    }

    public void setOPERID(long OPERID) {
        this.OPERID = OPERID;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public List<HomeworkEntity.AttachFileEntity> getATTACHS() {
        return ATTACHS;
    }

    public void setATTACHS(List<HomeworkEntity.AttachFileEntity> ATTACHS) {
        this.ATTACHS = ATTACHS;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Envelope for the notice list, keyed under LIST. The elements are the same Parcelable
     * notices, so one can be passed on directly to another screen.
     */
    public static final class ResponseEntity {

        /**
         * SUCCESS : true
         * LIST : [{"BATCHID":20,"PUBLISHTIME":"2017022711","NEWSTYPE":1,"PUBLISHDATE":"02月27日","NUM":1,"TITLE":"hello htt","ID":106,"OPERNAME":"htt","READED":0,"URL":"","OPERID":120,"ORGNAME":"示例单位","ATTACHS":[{"DOCID":"117afb62bfaa4e1c8f9ebfdab4b73eed","SHAREURL":"","STATUS":20,"HOST":"doc-share.example","ID":2058,"TOKEN":"<token>","NAME":"示例文档1.docx"}]}]
         * DESC :
         */

        private boolean SUCCESS;
        private String DESC;
        private List<MessageNotifyEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<MessageNotifyEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<MessageNotifyEntity> LIST) {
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
     * No-argument constructor for building a notice field by field through the setters.
     */
    public MessageNotifyEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type sequence is long, string, int, string, int, string, long, string, int, string,
        // long, string, then the list. The Parcel constructor must read the same types in the same
        // order, or every later field is misread.
        dest.writeLong(this.BATCHID);
        dest.writeString(this.PUBLISHTIME);
        dest.writeInt(this.NEWSTYPE);
        dest.writeString(this.PUBLISHDATE);
        dest.writeInt(this.NUM);
        dest.writeString(this.TITLE);
        dest.writeLong(this.ID);
        dest.writeString(this.OPERNAME);
        dest.writeInt(this.READED);
        dest.writeString(this.URL);
        dest.writeLong(this.OPERID);
        dest.writeString(this.ORGNAME);
        // writeTypedList writes the size, or -1 for a null list, and then each element.
        // createTypedArrayList returns null for -1, so a null ATTACHS survives the round trip as
        // null.
        dest.writeTypedList(this.ATTACHS);
    }

    protected MessageNotifyEntity(Parcel in) {
        this.BATCHID = in.readLong();
        this.PUBLISHTIME = in.readString();
        this.NEWSTYPE = in.readInt();
        this.PUBLISHDATE = in.readString();
        this.NUM = in.readInt();
        this.TITLE = in.readString();
        this.ID = in.readLong();
        this.OPERNAME = in.readString();
        this.READED = in.readInt();
        this.URL = in.readString();
        this.OPERID = in.readLong();
        this.ORGNAME = in.readString();
        // Needs HomeworkEntity.AttachFileEntity.CREATOR to rebuild each element written by
        // writeTypedList.
        this.ATTACHS = in.createTypedArrayList(HomeworkEntity.AttachFileEntity.CREATOR);
    }

    /**
     * Static CREATOR required by Parcelable; Android calls it to rebuild notices, and arrays of
     * notices, from a parcel.
     */
    public static final Creator<MessageNotifyEntity> CREATOR = new Creator<MessageNotifyEntity>() {
        @Override
        public MessageNotifyEntity createFromParcel(Parcel source) {
            return new MessageNotifyEntity(source);
        }

        @Override
        public MessageNotifyEntity[] newArray(int size) {
            return new MessageNotifyEntity[size];
        }
    };
}
