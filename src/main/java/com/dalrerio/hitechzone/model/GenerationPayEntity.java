/*
 * Holds one payable item with its dates, name, memo, count, price and type codes. ResponseEntity
 * wraps a list of these items together with account and status details from a single reply.
 * Neither type is Parcelable, and each accessor only reads or assigns a field, so dates stay
 * strings and numbers are never range-checked.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * Values are kept exactly as set. BEGINDATE and ENDDATE are neither parsed nor compared, so an end
 * date earlier than the begin date is accepted.
 */
public class GenerationPayEntity {

    private String BEGINDATE;
    private String MEMO;
    private String NAME;
    private String ENDDATE;
    private int CNT;
    /**
     * PRICE is a plain int, and this class applies no unit, scale or rounding to it. ID below is
     * held as a String, unlike the int codes UNITID and PRODUCTTYPE.
     */
    private int PRICE;
    private int UNITID;
    private int PRODUCTTYPE;
    private String ID;

    public int getPRODUCTTYPE() {
        return PRODUCTTYPE;
    }

    public void setPRODUCTTYPE(int PRODUCTTYPE) {
        this.PRODUCTTYPE = PRODUCTTYPE;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public int getUNITID() {
        return UNITID;
    }

    public void setUNITID(int UNITID) {
        this.UNITID = UNITID;
    }

    public int getCNT() {
        return CNT;
    }

    public void setCNT(int CNT) {
        this.CNT = CNT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBEGINDATE() {
        return BEGINDATE;
    }

    public void setBEGINDATE(String BEGINDATE) {
        this.BEGINDATE = BEGINDATE;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getENDDATE() {
        return ENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        this.ENDDATE = ENDDATE;
    }

    /**
     * SUCCESS, ISEFFECTIVE and EFFECDESC are independent fields. Nothing here ties the int
     * ISEFFECTIVE to the boolean SUCCESS or to the description text.
     */
    public static final class ResponseEntity {
        private String UNITNAME;
        private boolean SUCCESS;
        private int PARENTID;
        private String LOGINNAME;
        private String MOBILENO;
        private String DESC;
        private String IMGPATH;
        private String EFFECDESC;
        private int ISEFFECTIVE;
        private String NAME;
        /**
         * PAYLIST stays null until it is set. Its getter returns the stored list itself, so
         * changes made through the returned list are seen by this object.
         */
        private List<GenerationPayEntity> PAYLIST;

        public String getUNITNAME() {
            return UNITNAME;
        }

        public void setUNITNAME(String UNITNAME) {
            this.UNITNAME = UNITNAME;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public int getPARENTID() {
            return PARENTID;
        }

        public void setPARENTID(int PARENTID) {
            this.PARENTID = PARENTID;
        }

        public String getLOGINNAME() {
            return LOGINNAME;
        }

        public void setLOGINNAME(String LOGINNAME) {
            this.LOGINNAME = LOGINNAME;
        }

        public String getMOBILENO() {
            return MOBILENO;
        }

        public void setMOBILENO(String MOBILENO) {
            this.MOBILENO = MOBILENO;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public String getEFFECDESC() {
            return EFFECDESC;
        }

        public void setEFFECDESC(String EFFECDESC) {
            this.EFFECDESC = EFFECDESC;
        }

        public int getISEFFECTIVE() {
            return ISEFFECTIVE;
        }

        public void setISEFFECTIVE(int ISEFFECTIVE) {
            this.ISEFFECTIVE = ISEFFECTIVE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public List<GenerationPayEntity> getPAYLIST() {
            return PAYLIST;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes the caller makes
         * to that list appear here too.
         */
        public void setPAYLIST(List<GenerationPayEntity> PAYLIST) {
            this.PAYLIST = PAYLIST;
        }
    }
}
