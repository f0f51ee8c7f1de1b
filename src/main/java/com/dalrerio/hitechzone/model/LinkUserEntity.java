/*
 * Represents one contact row, which may be a single user or a group, and lets it travel between
 * Android components as a Parcelable. Identity for equals comes from ID when both sides have a
 * nonzero ID, and otherwise from GID, so group rows that carry only a GID can still match. The
 * nested ResponseEntity wraps the LIST of contacts together with a success flag.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 联系人实体
 */
public class LinkUserEntity implements Parcelable {

    /**
     * PTYPE : 0
     * ID : 1
     * LOGINNAME : 13000000000
     * NAME : name_3001
     * GID : 0
     * GNAME :
     * MARK :
     */

    private int PTYPE;
    private long ID;
    private String LOGINNAME;
    private String NAME;
    private long GID;
    private String GNAME;
    private String MARK;
    /**
     * Selection state is not part of the sample response, but it is still written to and read from
     * the parcel as one byte.
     */
    private boolean isSelected;
    // 0, 表示老师用户
    // 1, 表示亲友用户
    // 2, 表示分组

    public int getPTYPE() {
        return PTYPE;
    }

    public void setPTYPE(int PTYPE) {
        this.PTYPE = PTYPE;
    }

    /**
     * 联系人Id
     * @return
     */
    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * 联系人登录账户
     * @return
     */
    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    /**
     * 联系人名称
     * @return
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * 分组Id
     * @return
     */
    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    /**
     * 分组名称
     * @return
     */
    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    /**
     * 备注
     * @return
     */
    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj instanceof LinkUserEntity) {
            LinkUserEntity linkUserEntity = (LinkUserEntity) obj;

            // ID wins when both sides have one. Entities with ID 1 and GIDs 3 and 4 are equal,
            // while ID 1 against ID 2 is unequal whatever the GIDs are.
            if (linkUserEntity.getID() != 0 && this.getID() != 0) {
                return linkUserEntity.getID() == this.getID() ? true : false;
            } else if (linkUserEntity.getGID() != 0 && this.getGID() != 0) {
                return linkUserEntity.getGID() == this.getGID() ? true : false;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly. A new field has
        // to be added at the same position in both, or later values are read into the wrong
        // fields.
        dest.writeInt(this.PTYPE);
        dest.writeLong(this.ID);
        dest.writeString(this.LOGINNAME);
        dest.writeString(this.NAME);
        dest.writeLong(this.GID);
        dest.writeString(this.GNAME);
        dest.writeString(this.MARK);
        // The boolean is stored as byte 1 or 0 and restored by testing for nonzero.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public LinkUserEntity() {
    }

    protected LinkUserEntity(Parcel in) {
        this.PTYPE = in.readInt();
        this.ID = in.readLong();
        this.LOGINNAME = in.readString();
        this.NAME = in.readString();
        this.GID = in.readLong();
        this.GNAME = in.readString();
        this.MARK = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR. It rebuilds entities through the protected Parcel
     * constructor and sizes arrays for them.
     */
    public static final Creator<LinkUserEntity> CREATOR = new Creator<LinkUserEntity>() {
        @Override
        public LinkUserEntity createFromParcel(Parcel source) {
            return new LinkUserEntity(source);
        }

        @Override
        public LinkUserEntity[] newArray(int size) {
            return new LinkUserEntity[size];
        }
    };

    /**
     * Envelope for the contact list response. It keys the entries under LIST and carries no DESC
     * field.
     */
    public static final class ResponseEntity {
        /**
         * SUCCESS : true
         * LIST : [{"PTYPE":0,"ID":1,"LOGINNAME":"13000000000","NAME":"name_3001","GID":0,"GNAME":"","MARK":""},{"PTYPE":0,"ID":6,"LOGINNAME":"13000000001","NAME":"name_3002","GID":0,"GNAME":"","MARK":""}]
         */

        private boolean SUCCESS;
        private List<LinkUserEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<LinkUserEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<LinkUserEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
