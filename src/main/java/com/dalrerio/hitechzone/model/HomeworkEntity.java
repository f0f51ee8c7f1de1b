/*
 * Holds one homework record with its attachments, plus a response wrapper, and lets a record move
 * between Android components as a Parcel. writeToParcel flattens all eighteen fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * attachment list is handed to AttachFileEntity's own writer and CREATOR. ResponseEntity groups a
 * success flag, a message, and either one record or a list of records; it is not Parcelable, so
 * only the records inside it can be parceled.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作业公共对象
 */
public class HomeworkEntity implements Parcelable {

    /**
     * Unlike AttachFileEntity.STATUS, which is an int, this status is a String and is parceled
     * with writeString.
     */
    private String STATUS; // 作业状态
    private int ORGID; // 组织id
    private String PUBLISHTIME; // 发布时间
    private String PUBLISHDATE; // 发布日期
    private String LOOKLIST; // 看过列表
    private int NUM; // 看过数量
    private String ORGNAME; // 组织名称
    private String OPERNAME; // 发布人姓名
    private int READED; // 是否阅读
    private String URL; // 发布人头像
    private long BATCHID; // 班级id
    private int NEWSTYPE; // 作业类型
    private String TITLE; // 作业标题
    /**
     * The record id is a long and travels as a long; ORGID beside it is only an int.
     */
    private long ID; // 作业id
    private long OPERID; // 作业发布人id
    private String COURSENAME; // 课程名称
    private String TYPENAME; // 作业类别
    /**
     * May be null or empty, and parceling keeps the two apart: writeTypedList records a null list
     * as -1, and createTypedArrayList turns that back into null rather than an empty list.
     */
    private List<AttachFileEntity> ATTACHS; // 作业附件

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public int getORGID() {
        return ORGID;
    }

    public void setORGID(int ORGID) {
        this.ORGID = ORGID;
    }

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

    public String getLOOKLIST() {
        return LOOKLIST;
    }

    public void setLOOKLIST(String LOOKLIST) {
        this.LOOKLIST = LOOKLIST;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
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

    public long getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(long BATCHID) {
        this.BATCHID = BATCHID;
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

    public long getOPERID() {
        return OPERID;
    }

    public void setOPERID(long OPERID) {
        this.OPERID = OPERID;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes attachments
     * changes this record.
     */
    public List<AttachFileEntity> getATTACHS() {
        return ATTACHS;
    }

    public void setATTACHS(List<AttachFileEntity> ATTACHS) {
        this.ATTACHS = ATTACHS;
    }

    public String getCOURSENAME() {
        return COURSENAME;
    }

    public void setCOURSENAME(String COURSENAME) {
        this.COURSENAME = COURSENAME;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }

    /**
     * Plain response holder, not Parcelable. DATA and LIST are independent fields and nothing here
     * fills one from the other, so a caller must check which one the response carried; either may
     * be null.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private String DESC;
        private HomeworkEntity DATA;
        private List<HomeworkEntity> LIST;

        public HomeworkEntity getDATA() {
            return DATA;
        }

        public void setDATA(HomeworkEntity DATA) {
            this.DATA = DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<HomeworkEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<HomeworkEntity> LIST) {
            this.LIST = LIST;
        }
    }

    /**
     * Attachment record, parceled on its own and also as an element of HomeworkEntity's typed
     * list, so any field added here must be added to both writeToParcel and the Parcel constructor
     * below.
     */
    public static final class AttachFileEntity implements Parcelable {

        private long ID; // 附件id
        private String NAME; // 附件名称
        private String DOCID; // 附件id
        private String HOST; // 附件host
        private String TOKEN; // 附件token
        private int STATUS; // 附件状态
        private String SHAREURL; // 附件路径

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getHOST() {
            return HOST;
        }

        public void setHOST(String HOST) {
            this.HOST = HOST;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public String getSHAREURL() {
            return SHAREURL;
        }

        public void setSHAREURL(String SHAREURL) {
            this.SHAREURL = SHAREURL;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes seven values in the order long, four strings, int, string; the Parcel
            // constructor reads exactly this sequence. Moving one line on only one side makes
            // every later read take another field's bytes.
            dest.writeLong(this.ID);
            dest.writeString(this.NAME);
            dest.writeString(this.DOCID);
            dest.writeString(this.HOST);
            dest.writeString(this.TOKEN);
            dest.writeInt(this.STATUS);
            dest.writeString(this.SHAREURL);

        }

        /**
         * Leaves every field at its default, 0 for numbers and null for strings, until the setters
         * fill it.
         */
        public AttachFileEntity() {
        }

        /**
         * Used only through CREATOR. It must consume exactly what writeToParcel produced, so the
         * Parcel is positioned correctly for whatever was written after this attachment.
         */
        protected AttachFileEntity(Parcel in) {

            this.ID = in.readLong();
            this.NAME = in.readString();
            this.DOCID = in.readString();
            this.HOST = in.readString();
            this.TOKEN = in.readString();
            this.STATUS = in.readInt();
            this.SHAREURL = in.readString();
        }

        /**
         * Required by the Parcelable contract. HomeworkEntity's constructor also passes it to
         * createTypedArrayList to rebuild each attachment in the list.
         */
        public static final Parcelable.Creator<AttachFileEntity> CREATOR = new Parcelable.Creator<AttachFileEntity>() {
            @Override
            public AttachFileEntity createFromParcel(Parcel source) {
                return new AttachFileEntity(source);
            }

            @Override
            public AttachFileEntity[] newArray(int size) {
                // Returns an array whose slots are all null; the caller fills it.
                return new AttachFileEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This sequence is the parcel format of a record: string, int, three strings, int, two
        // strings, int, string, long, int, string, two longs, two strings, then the attachment
        // list. The Parcel constructor must mirror it step for step.
        dest.writeString(this.STATUS);
        dest.writeInt(this.ORGID);
        dest.writeString(this.PUBLISHTIME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeString(this.LOOKLIST);
        dest.writeInt(this.NUM);
        dest.writeString(this.ORGNAME);
        dest.writeString(this.OPERNAME);
        dest.writeInt(this.READED);
        dest.writeString(this.URL);
        dest.writeLong(this.BATCHID);
        dest.writeInt(this.NEWSTYPE);
        dest.writeString(this.TITLE);
        dest.writeLong(this.ID);
        dest.writeLong(this.OPERID);
        dest.writeString(this.COURSENAME);
        dest.writeString(this.TYPENAME);
        // Written last as a typed list, so each element is flattened by
        // AttachFileEntity.writeToParcel without its class name. The reader must therefore rebuild
        // it with that same type's CREATOR.
        dest.writeTypedList(this.ATTACHS);

    }

    public HomeworkEntity() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; a type mismatch, such as readInt
     * where a long was written, would shift every value after it.
     */
    protected HomeworkEntity(Parcel in) {

        this.STATUS = in.readString();
        this.ORGID = in.readInt();
        this.PUBLISHTIME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.LOOKLIST = in.readString();
        this.NUM = in.readInt();
        this.ORGNAME = in.readString();
        this.OPERNAME = in.readString();
        this.READED = in.readInt();
        this.URL = in.readString();
        this.BATCHID = in.readLong();
        this.NEWSTYPE = in.readInt();
        this.TITLE = in.readString();
        this.ID = in.readLong();
        this.OPERID = in.readLong();
        this.COURSENAME = in.readString();
        this.TYPENAME = in.readString();
        // Null comes back as null and an empty list as an empty list, matching what writeTypedList
        // recorded.
        this.ATTACHS = in.createTypedArrayList(AttachFileEntity.CREATOR);
    }

    /**
     * Lets the framework rebuild a HomeworkEntity from a Parcel, for example when one is passed
     * between activities through a Bundle or Intent.
     */
    public static final Parcelable.Creator<HomeworkEntity> CREATOR = new Parcelable.Creator<HomeworkEntity>() {
        @Override
        public HomeworkEntity createFromParcel(Parcel source) {
            return new HomeworkEntity(source);
        }

        @Override
        public HomeworkEntity[] newArray(int size) {
            return new HomeworkEntity[size];
        }
    };
}
