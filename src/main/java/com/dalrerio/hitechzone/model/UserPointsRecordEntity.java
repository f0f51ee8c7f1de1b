/*
 * Holds one line of a user's points history: who it belongs to, which item and unit it relates to,
 * when it was created and when its points expire (both as text), the points amount, how they were
 * obtained, a state flag and a remaining count. It is a plain holder with getters and setters and
 * no logic. UserPointsDetailEntity.ResponseEntity returns lists of these records.
 */
package com.dalrerio.hitechzone.model;

/** [用户积分记录]
 *
 */

public class UserPointsRecordEntity {

    /**
     * ID is text while USERID is a long and ITEM an int, so identifiers of different kinds need
     * different handling.
     */
    private String ID;//唯一标识ID
    private long USERID;//用户ID
    private String USERNAME;//用户名称
    private int ITEM;//项目ID
    private String ITEMDESC;//项目简述
    /**
     * CREATETIME and VALIDTIME are stored as unparsed text; any ordering or expiry check has to
     * parse them first.
     */
    private String CREATETIME;//创建时间
    private String VALIDTIME;//积分到期
    /**
     * SCORE is a double, unlike the float scores in the other points classes of this package, so
     * converting it to a float can lose precision.
     */
    private double SCORE;//积分
    private String SCOREDESC;//积分获取途径
    private String ORGID;//单位ID
    private String ORGNAME;//单位名称
    private int STATE;//0 则代表扣积分 1则代表加积分
    /**
     * NUM is an int while SCORE is a double, so a fractional score cannot be carried in NUM
     * without truncation.
     */
    private int NUM;//剩余积分

    public String getORGID() {
        return ORGID;
    }

    public void setORGID(String ORGID) {
        this.ORGID = ORGID;
    }

    public double getSCORE() {
        return SCORE;
    }

    public void setSCORE(double SCORE) {
        this.SCORE = SCORE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getSCOREDESC() {
        return SCOREDESC;
    }

    public void setSCOREDESC(String SCOREDESC) {
        this.SCOREDESC = SCOREDESC;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getITEM() {
        return ITEM;
    }

    public void setITEM(int ITEM) {
        this.ITEM = ITEM;
    }

    public String getVALIDTIME() {
        return VALIDTIME;
    }

    public void setVALIDTIME(String VALIDTIME) {
        this.VALIDTIME = VALIDTIME;
    }

    public long getUSERID() {
        return USERID;
    }

    public void setUSERID(long USERID) {
        this.USERID = USERID;
    }

    public String getITEMDESC() {
        return ITEMDESC;
    }

    public void setITEMDESC(String ITEMDESC) {
        this.ITEMDESC = ITEMDESC;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }
}
