/*
 * Plain holder for one campus live entry: a device name, unit and device ids, an address, an icon,
 * date and time Strings and several int flags, reached only through getters and setters that store
 * and return values. A nested response wrapper carries a success flag, a description and a list of
 * these entries.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * Implements neither Parcelable nor Serializable, so an instance cannot be put into a Bundle or
 * Intent extra as it is.
 */
public class CampusLiveEntity {

    private int ORDERNUM;
    /**
     * ISONLINE, ISENABLED and ISOPEN are stored as raw ints, not booleans. The class applies no
     * mapping, so callers compare the numbers themselves.
     */
    private int ISONLINE;
    private String DEVNAME;
    private int UNITID;
    private int NUM;
    /**
     * ONLINEDATE and ONLINETIME are separate Strings that are never parsed or combined here.
     */
    private String ONLINEDATE;
    private String ONLINETIME;
    private int LIVETYPE;
    private long DEVICEID;
    private int ISENABLED;
    private String ADDRESS;
    private String ICON;
    private int ISOPEN;

    public int getORDERNUM() {
        return ORDERNUM;
    }

    public void setORDERNUM(int ORDERNUM) {
        this.ORDERNUM = ORDERNUM;
    }

    public int getISONLINE() {
        return ISONLINE;
    }

    public void setISONLINE(int ISONLINE) {
        this.ISONLINE = ISONLINE;
    }

    public String getDEVNAME() {
        return DEVNAME;
    }

    public void setDEVNAME(String DEVNAME) {
        this.DEVNAME = DEVNAME;
    }

    public int getUNITID() {
        return UNITID;
    }

    public void setUNITID(int UNITID) {
        this.UNITID = UNITID;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getONLINEDATE() {
        return ONLINEDATE;
    }

    public void setONLINEDATE(String ONLINEDATE) {
        this.ONLINEDATE = ONLINEDATE;
    }

    public String getONLINETIME() {
        return ONLINETIME;
    }

    public void setONLINETIME(String ONLINETIME) {
        this.ONLINETIME = ONLINETIME;
    }

    public int getLIVETYPE() {
        return LIVETYPE;
    }

    public void setLIVETYPE(int LIVETYPE) {
        this.LIVETYPE = LIVETYPE;
    }

    public long getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(long DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public int getISENABLED() {
        return ISENABLED;
    }

    public void setISENABLED(int ISENABLED) {
        this.ISENABLED = ISENABLED;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public int getISOPEN() {
        return ISOPEN;
    }

    public void setISOPEN(int ISOPEN) {
        this.ISOPEN = ISOPEN;
    }

    /**
     * Reply wrapper. DESC is only stored, not interpreted, and LIST stays null until setLIST is
     * called, so check it before iterating.
     */
    public static class CampusLiveResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<CampusLiveEntity> LIST;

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

        public List<CampusLiveEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<CampusLiveEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
