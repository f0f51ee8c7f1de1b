/*
 * Holds one person's id, code, name and gender exactly as callers set them, with no validation.
 */
package com.dalrerio.hitechzone.model;

public class StudentEntity {
    /**
     * EMPID is a long that defaults to 0; the code and gender are free Strings.
     */
    private long EMPID;
    private String EMPCODE;
    private String EMPNAME;
    private String GENDER;

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public void setEMPCODE(String EMPCODE) {
        this.EMPCODE = EMPCODE;
    }
}
