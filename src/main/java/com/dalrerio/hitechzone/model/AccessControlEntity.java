/*
 * Plain bean for one access record: an image path, a user name and code, EGDATE and EGTIME held as
 * strings, and an int EGTYPE. The accessors neither parse nor check anything. The nested
 * ResponseEntity wraps a SUCCESS flag, a DESC text and the LIST of these records.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class AccessControlEntity {
    private String IMAGEPATH;
    private String USERNAME;
    private String USERCODE;
    /**
     * Date and time are held as separate strings; any combining or parsing is left to callers.
     */
    private String EGDATE;
    private String EGTIME;
    private int EGTYPE;

    public String getIMAGEPATH() {
        return IMAGEPATH;
    }

    public void setIMAGEPATH(String IMAGEPATH) {
        this.IMAGEPATH = IMAGEPATH;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERCODE() {
        return USERCODE;
    }

    public void setUSERCODE(String USERCODE) {
        this.USERCODE = USERCODE;
    }

    public String getEGDATE() {
        return EGDATE;
    }

    public void setEGDATE(String EGDATE) {
        this.EGDATE = EGDATE;
    }

    public String getEGTIME() {
        return EGTIME;
    }

    public void setEGTIME(String EGTIME) {
        this.EGTIME = EGTIME;
    }

    public int getEGTYPE() {
        return EGTYPE;
    }

    public void setEGTYPE(int EGTYPE) {
        this.EGTYPE = EGTYPE;
    }

    /**
     * Result envelope: SUCCESS defaults to false and LIST stays null until setLIST is called.
     */
    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<AccessControlEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<AccessControlEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<AccessControlEntity> LIST) {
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
