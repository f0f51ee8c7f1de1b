/*
 * Holds one entry with a title, a user name, a file path, and publish date and time as separate
 * Strings. A ResponseEntity adds a success flag, DESC text and a list of entries. Values are
 * stored and returned unchanged.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class UpgradeVipSummaryEntity {
    private String USER_NAME;
    /**
     * Publish time and date are separate Strings with no parsing, so combining them is left to the
     * caller.
     */
    private String PUBLISH_TIME;
    private String TITLE;
    private String PUBLISH_DATE;
    /**
     * FILE_PATH is a plain String; nothing here opens or checks the path.
     */
    private String FILE_PATH;

    public String getPUBLISH_TIME() {
        return PUBLISH_TIME;
    }

    public void setPUBLISH_TIME(String PUBLISH_TIME) {
        this.PUBLISH_TIME = PUBLISH_TIME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPUBLISH_DATE() {
        return PUBLISH_DATE;
    }

    public void setPUBLISH_DATE(String PUBLISH_DATE) {
        this.PUBLISH_DATE = PUBLISH_DATE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        /**
         * DATA may be null until set.
         */
        private List<UpgradeVipSummaryEntity> DATA;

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

        public List<UpgradeVipSummaryEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UpgradeVipSummaryEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
