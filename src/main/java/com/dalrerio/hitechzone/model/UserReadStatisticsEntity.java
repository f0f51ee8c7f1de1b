/*
 * Holds one person's reading or viewing entry: the person's ID, type, name and icon, a count, and
 * a date and time stored as separate strings. ResponseEntity wraps a list of these entries with a
 * success flag and description text. Its list is named LIST rather than DATA as in the other
 * response classes here. No values are computed in either class.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/** [我的学习统计]
 *
 */

public class UserReadStatisticsEntity {

    private long PERSONID;
    private int PERSONTYPE;
    /**
     * NUM is an int count stored as given; nothing here totals or checks it.
     */
    private int NUM;
    private String PERSONNAME;
    private String PERSONICON;
    /**
     * LOOKDATE and LOOKTIME are separate, unparsed strings; to build one point in time they must
     * be parsed and joined by the caller.
     */
    private String LOOKDATE;
    private String LOOKTIME;

    public long getPERSONID() {
        return PERSONID;
    }

    public void setPERSONID(long PERSONID) {
        this.PERSONID = PERSONID;
    }

    public int getPERSONTYPE() {
        return PERSONTYPE;
    }

    public void setPERSONTYPE(int PERSONTYPE) {
        this.PERSONTYPE = PERSONTYPE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public String getPERSONICON() {
        return PERSONICON;
    }

    public void setPERSONICON(String PERSONICON) {
        this.PERSONICON = PERSONICON;
    }

    public String getLOOKDATE() {
        return LOOKDATE;
    }

    public void setLOOKDATE(String LOOKDATE) {
        this.LOOKDATE = LOOKDATE;
    }

    public String getLOOKTIME() {
        return LOOKTIME;
    }

    public void setLOOKTIME(String LOOKTIME) {
        this.LOOKTIME = LOOKTIME;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        /**
         * The list lives in LIST, so code written for the DATA accessors of the other response
         * classes will not find it here.
         */
        private List<UserReadStatisticsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserReadStatisticsEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<UserReadStatisticsEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }


}
