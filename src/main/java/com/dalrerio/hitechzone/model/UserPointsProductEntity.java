/*
 * Describes one points-redeemable gift: display data, its points cost as a float, a validity time
 * kept as text, a state code, and TOTAL and USEDNUM counts. Products are Parcelable so a single
 * one can be passed between Android components. writeToParcel and the Parcel constructor share one
 * fixed field order. ResponseEntity returns products grouped by type through GroupEntity, or a
 * single product through a separate field. GroupEntity, which owns a list of products, is not
 * Parcelable itself.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** [积分商品]
 *
 */

public class UserPointsProductEntity implements Parcelable{

    private String ID;
    private String IMGURL;
    private String GIFTNAME;
    private int GIFTTYPE;
    private String GIFTURL;
    /**
     * SCORE is a float and is written with writeFloat and read with readFloat; changing its type
     * means changing both calls.
     */
    private float SCORE;
    private String VALIDTIME;
    private int STATE;
    private int TOTAL;
    /**
     * TOTAL and USEDNUM are stored exactly as given; this class computes nothing from them.
     */
    private int USEDNUM;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public void setGIFTNAME(String GIFTNAME) {
        this.GIFTNAME = GIFTNAME;
    }

    public int getGIFTTYPE() {
        return GIFTTYPE;
    }

    public void setGIFTTYPE(int GIFTTYPE) {
        this.GIFTTYPE = GIFTTYPE;
    }

    public String getGIFTURL() {
        return GIFTURL;
    }

    public void setGIFTURL(String GIFTURL) {
        this.GIFTURL = GIFTURL;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    public String getVALIDTIME() {
        return VALIDTIME;
    }

    public void setVALIDTIME(String VALIDTIME) {
        this.VALIDTIME = VALIDTIME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }
    public int getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }

    public int getUSEDNUM() {
        return USEDNUM;
    }

    public void setUSEDNUM(int USEDNUM) {
        this.USEDNUM = USEDNUM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.IMGURL);
        dest.writeString(this.GIFTNAME);
        dest.writeInt(this.GIFTTYPE);
        dest.writeString(this.GIFTURL);
        dest.writeFloat(this.SCORE);
        dest.writeString(this.VALIDTIME);
        dest.writeInt(this.STATE);
        dest.writeInt(this.TOTAL);
        dest.writeInt(this.USEDNUM);
    }

    public UserPointsProductEntity() {
    }

    /**
     * Reads in the order writeToParcel wrote. Swapping any two reads would hand one field's data
     * to another, because a Parcel stores no field names.
     */
    protected UserPointsProductEntity(Parcel in) {
        this.ID = in.readString();
        this.IMGURL = in.readString();
        this.GIFTNAME = in.readString();
        this.GIFTTYPE = in.readInt();
        this.GIFTURL = in.readString();
        this.SCORE = in.readFloat();
        this.VALIDTIME = in.readString();
        this.STATE = in.readInt();
        this.TOTAL = in.readInt();
        this.USEDNUM = in.readInt();
    }

    /**
     * Creator is reachable by its simple name because Parcelable.Creator is a member type
     * inherited through implementing Parcelable. Android looks up this field by the exact name
     * CREATOR.
     */
    public static final Creator<UserPointsProductEntity> CREATOR = new Creator<UserPointsProductEntity>() {
        @Override
        public UserPointsProductEntity createFromParcel(Parcel source) {
            return new UserPointsProductEntity(source);
        }

        @Override
        public UserPointsProductEntity[] newArray(int size) {
            return new UserPointsProductEntity[size];
        }
    };

    /**
     * Envelope with a success flag and description text that can hold either a list of GroupEntity
     * in DATA or one product in data.
     */
    public static final class ResponseEntity {
        private String DESC;

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        private boolean SUCCESS;
        private List<GroupEntity> DATA;
        /**
         * data and DATA are separate fields whose names differ only in case; each has its own
         * accessor pair, getDATA and getData, and setting one leaves the other unchanged.
         */
        private UserPointsProductEntity data;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<GroupEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<GroupEntity> DATA) {
            this.DATA = DATA;
        }

        public UserPointsProductEntity getData() {
            return data;
        }

        public void setData(UserPointsProductEntity data) {
            this.data = data;
        }
    }

    /**
     * 分组数据
     */
    public static final class GroupEntity {
        /**
         * ID and STATE are Strings in a group, while a product's STATE is an int, so the two state
         * values are not directly comparable.
         */
        private String ID;
        private int TYPECODE;
        private String TYPENAME;
        private String STATE;
        /**
         * Each element of gifts is Parcelable, but the group itself is not; a group can only be
         * passed through a Parcel by sending its products individually.
         */
        private List<UserPointsProductEntity> gifts;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getTYPECODE() {
            return TYPECODE;
        }

        public void setTYPECODE(int TYPECODE) {
            this.TYPECODE = TYPECODE;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public void setTYPENAME(String TYPENAME) {
            this.TYPENAME = TYPENAME;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public List<UserPointsProductEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<UserPointsProductEntity> gifts) {
            this.gifts = gifts;
        }
    }

}
