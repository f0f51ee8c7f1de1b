/*
 * Describes one gift exchange entry: which user and gift it concerns, how the gift is shown
 * (image, name, type, link), the points it costs and whether it has been exchanged, with an
 * exchange time kept as text. ResponseEntity carries a list of these entries in DATA with a
 * success flag. It has no description field, unlike most other response classes in this package.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/** [积分兑换]
 *
 */

public class UserPointsExchangeEntity {

    /**
     * ID is a String here, while USERID and GIFTID are longs, so the three cannot be compared
     * without converting.
     */
    private String ID;
    private long USERID;
    private String USERNAME;
    private long GIFTID;//奖品ID
    private String IMGURL;
    private String GIFTNAME;//奖品名称
    private int GIFTTYPE;
    private String GIFTURL;
    /**
     * SCORE is a float, matching the type used by UserPointsProductEntity for a gift's points.
     */
    private float SCORE;
    private int STATE;//0代表未兑换，1代表已兑换
    private String EXCHANGETIME;//兑换时间

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public long getUSERID() {
        return USERID;
    }

    public void setUSERID(long USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public long getGIFTID() {
        return GIFTID;
    }

    public void setGIFTID(long GIFTID) {
        this.GIFTID = GIFTID;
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

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getEXCHANGETIME() {
        return EXCHANGETIME;
    }

    public void setEXCHANGETIME(String EXCHANGETIME) {
        this.EXCHANGETIME = EXCHANGETIME;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        /**
         * DATA is null until it is set, so a caller that iterates it without a check would fail
         * when it is missing.
         */
        private List<UserPointsExchangeEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserPointsExchangeEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UserPointsExchangeEntity> DATA) {
            this.DATA = DATA;
        }
    }

}
