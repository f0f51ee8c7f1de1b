/*
 * Holds one user's points record, made up of its own ID, the user's ID and names, a float SCORE
 * and a modification time kept as text. ResponseEntity wraps one such record in DATA with a
 * success flag and description text. All values are plain fields set through setters, and nothing
 * is computed here.
 */
package com.dalrerio.hitechzone.model;

/** [积分信息]
 *
 */

public class UserPointsEntity {

    private long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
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

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    public String getMODIFYTIME() {
        return MODIFYTIME;
    }

    public void setMODIFYTIME(String MODIFYTIME) {
        this.MODIFYTIME = MODIFYTIME;
    }

    /**
     * These fields are declared after their accessors, which is legal in Java and changes nothing
     * at runtime.
     */
    private long USERID;
    private String USERNAME;
    private String LOGINNAME;
    /**
     * SCORE is a float, so fractional values are kept; UserPointsRecordEntity stores its SCORE as
     * a double instead.
     */
    private float SCORE;
    /**
     * MODIFYTIME is kept as text and is not parsed in this class.
     */
    private String MODIFYTIME;


    public static final class ResponseEntity {

        private boolean SUCCESS;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public UserPointsEntity getDATA() {
            return DATA;
        }

        public void setDATA(UserPointsEntity DATA) {
            this.DATA = DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        private UserPointsEntity DATA;

        private String DESC;

    }


}
