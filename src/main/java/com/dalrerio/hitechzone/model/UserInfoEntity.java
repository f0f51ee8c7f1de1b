/*
 * Holds one user's account and profile record and carries it between Android components as a
 * Parcelable. writeToParcel flattens every field into a Parcel in one fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the two
 * methods define a single format that must change together. The nested LoginResponseEntity and
 * ResponseEntity wrap a success flag and description text around one or more of these records.
 * Neither of them is Parcelable.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * [用户信息]
 *
 */

public class UserInfoEntity implements Parcelable {

    private String VVALIDATE; //验证码
    private int SENIOR;
    private String TYPENAME;

    private int KINDERGARTEN;
    private int UNITID;
    private String WORKNO;
    private int ISEFFECTIVE;

    private int PRIMARY;
    private String MOBILENO;
    private String NAME;
    private int LOGINTYPE;//用户类型

    private String UNITNAME;
    private int JUNIOR;
    private String PSWD;
    /**
     * ID is the only long field, so it is the one value that goes through writeLong and readLong;
     * reading it with readInt would shift every field after it.
     */
    private long ID;

    private String LOGINNAME;
    private String IMGPATH;
    /**
     * TAGS may be null: Parcel writes a null list as a marker that createStringArrayList turns
     * back into null, and a non-null list comes back as a new ArrayList on the reading side.
     */
    private List<String> TAGS;

    public String getVVALIDATE() {
        return VVALIDATE;
    }

    public void setVVALIDATE(String VVALIDATE) {
        this.VVALIDATE = VVALIDATE;
    }

    public int getSENIOR() {
        return SENIOR;
    }

    public void setSENIOR(int SENIOR) {
        this.SENIOR = SENIOR;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }

    public int getKINDERGARTEN() {
        return KINDERGARTEN;
    }

    public void setKINDERGARTEN(int KINDERGARTEN) {
        this.KINDERGARTEN = KINDERGARTEN;
    }

    public int getUNITID() {
        return UNITID;
    }

    public void setUNITID(int UNITID) {
        this.UNITID = UNITID;
    }

    public String getWORKNO() {
        return WORKNO;
    }

    public void setWORKNO(String WORKNO) {
        this.WORKNO = WORKNO;
    }

    public int getISEFFECTIVE() {
        return ISEFFECTIVE;
    }

    public void setISEFFECTIVE(int ISEFFECTIVE) {
        this.ISEFFECTIVE = ISEFFECTIVE;
    }

    public int getPRIMARY() {
        return PRIMARY;
    }

    public void setPRIMARY(int PRIMARY) {
        this.PRIMARY = PRIMARY;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public void setMOBILENO(String MOBILENO) {
        this.MOBILENO = MOBILENO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getLOGINTYPE() {
        return LOGINTYPE;
    }

    public void setLOGINTYPE(int LOGINTYPE) {
        this.LOGINTYPE = LOGINTYPE;
    }

    public String getUNITNAME() {
        return UNITNAME;
    }

    public void setUNITNAME(String UNITNAME) {
        this.UNITNAME = UNITNAME;
    }

    public int getJUNIOR() {
        return JUNIOR;
    }

    public void setJUNIOR(int JUNIOR) {
        this.JUNIOR = JUNIOR;
    }

    public String getPSWD() {
        return PSWD;
    }

    public String getEFFECDESC() {
        return EFFECDESC;
    }

    public void setEFFECDESC(String EFFECDESC) {
        this.EFFECDESC = EFFECDESC;
    }

    public void setPSWD(String PSWD) {
        this.PSWD = PSWD;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    /**
     * EFFECDESC, EMAIL and ISBIND are declared among the accessors; where a field is declared has
     * no effect on parceling, which follows only the order of calls in writeToParcel.
     */
    private String EFFECDESC;

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    private String EMAIL;

    public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
    }


    public int getISBIND() {
        return ISBIND;
    }

    public void setISBIND(int ISBIND) {
        this.ISBIND = ISBIND;
    }

    private int ISBIND;//0：未被绑定 1：已绑定

    public List<String> getTAGS() {
        return TAGS;
    }

    public void setTAGS(List<String> TAGS) {
        this.TAGS = TAGS;
    }

    /**
     * Envelope with a numeric CODE, a SUCCESS flag and DESC text around one UserInfoEntity in
     * USERINFO and two further lists of UserInfoEntity records, PARENTLIST and TEACHERLIST. It has
     * plain getters and setters and no logic.
     */
    public static class LoginResponseEntity {
        private int CODE;

        public int getCODE() {
            return CODE;
        }

        public void setCODE(int CODE) {
            this.CODE = CODE;
        }

        private boolean SUCCESS;
        private String DESC;
        private UserInfoEntity USERINFO;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<String> getTAGS() {
            return TAGS;
        }

        public void setTAGS(List<String> TAGS) {
            this.TAGS = TAGS;
        }

        /**
         * This TAGS list is a field of the envelope itself, separate from the TAGS inside
         * USERINFO; setting one leaves the other unchanged.
         */
        private List<String> TAGS;

        public void setSUCCESS(boolean SUCCESS) {


            this.SUCCESS = SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public UserInfoEntity getUSERINFO() {
            return USERINFO;
        }

        public void setUSERINFO(UserInfoEntity USERINFO) {
            this.USERINFO = USERINFO;
        }

        public List<UserInfoEntity> getPARENTLIST() {
            return PARENTLIST;
        }

        public void setPARENTLIST(List<UserInfoEntity> PARENTLIST) {
            this.PARENTLIST = PARENTLIST;
        }

        public List<UserInfoEntity> getTEACHERLIST() {
            return TEACHERLIST;
        }

        public void setTEACHERLIST(List<UserInfoEntity> TEACHERLIST) {
            this.TEACHERLIST = TEACHERLIST;
        }

        private List<UserInfoEntity> PARENTLIST;
        private List<UserInfoEntity> TEACHERLIST;
    }

    /**
     * Smaller envelope: a success flag, description text and a single UserInfoEntity in DATA. To
     * send its contents through a Parcel, the inner DATA record has to be written on its own,
     * because this class is not Parcelable.
     */
    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private UserInfoEntity DATA;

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

        public UserInfoEntity getDATA() {
            return DATA;
        }

        public void setDATA(UserInfoEntity DATA) {
            this.DATA = DATA;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.VVALIDATE);
        dest.writeInt(this.SENIOR);
        dest.writeString(this.TYPENAME);
        dest.writeInt(this.KINDERGARTEN);
        dest.writeInt(this.UNITID);
        dest.writeString(this.WORKNO);
        dest.writeInt(this.ISEFFECTIVE);
        dest.writeInt(this.PRIMARY);
        dest.writeString(this.MOBILENO);
        dest.writeString(this.NAME);
        dest.writeInt(this.LOGINTYPE);
        dest.writeString(this.UNITNAME);
        dest.writeInt(this.JUNIOR);
        dest.writeString(this.PSWD);
        dest.writeLong(this.ID);
        dest.writeString(this.LOGINNAME);
        // EFFECDESC, EMAIL, ISBIND and TAGS are written after IMGPATH.
        dest.writeString(this.IMGPATH);
        dest.writeString(this.EFFECDESC);
        dest.writeString(this.EMAIL);
        dest.writeInt(this.ISBIND);
        dest.writeStringList(this.TAGS);
    }

    /**
     * Leaves every String and TAGS null and every number 0 until setters fill them in.
     */
    public UserInfoEntity() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A Parcel stores no
     * field names, so a read out of order or of the wrong type silently puts one field's data into
     * another. For example, reading ISBIND before EMAIL would make readInt consume part of EMAIL's
     * string data.
     */
    protected UserInfoEntity(Parcel in) {
        this.VVALIDATE = in.readString();
        this.SENIOR = in.readInt();
        this.TYPENAME = in.readString();
        this.KINDERGARTEN = in.readInt();
        this.UNITID = in.readInt();
        this.WORKNO = in.readString();
        this.ISEFFECTIVE = in.readInt();
        this.PRIMARY = in.readInt();
        this.MOBILENO = in.readString();
        this.NAME = in.readString();
        this.LOGINTYPE = in.readInt();
        this.UNITNAME = in.readString();
        this.JUNIOR = in.readInt();
        this.PSWD = in.readString();
        this.ID = in.readLong();
        this.LOGINNAME = in.readString();
        this.IMGPATH = in.readString();
        this.EFFECDESC = in.readString();
        this.EMAIL = in.readString();
        this.ISBIND = in.readInt();
        this.TAGS = in.createStringArrayList();
    }

    /**
     * Android finds the unparceling factory through a public static field named exactly CREATOR,
     * so this field must keep that name.
     */
    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

}
