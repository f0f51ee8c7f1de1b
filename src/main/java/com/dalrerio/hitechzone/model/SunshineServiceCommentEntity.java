/*
 * Holds one comment on a topic, linked by TOPICID, with publisher details and with date and time
 * as separate Strings. A ResponseEntity envelope carries a success flag, a list of comments and
 * DESC text. The classes only keep references, and nothing validates ids or parses the date and
 * time.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class SunshineServiceCommentEntity {
    private long ID;
    /**
     * TOPICID refers to a topic by number; nothing here checks that the topic exists.
     */
    private long TOPICID;
    private String CONTENT;
    private long PUBLISHERID;
    private String PUBLISHERNAME;
    private String PUBLISHERICON;
    /**
     * Date and time are separate Strings, so sorting or combining them is left to the caller.
     */
    private String PUBLISHDATE;
    private String PUBLISHTIME;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getTOPICID() {
        return TOPICID;
    }

    public void setTOPICID(long TOPICID) {
        this.TOPICID = TOPICID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(long PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public void setPUBLISHERNAME(String PUBLISHERNAME) {
        this.PUBLISHERNAME = PUBLISHERNAME;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public void setPUBLISHERICON(String PUBLISHERICON) {
        this.PUBLISHERICON = PUBLISHERICON;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        /**
         * LIST stays null when unset, and the getter returns the stored list itself, not a copy.
         */
        private List<SunshineServiceCommentEntity> LIST;
        private String DESC;

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<SunshineServiceCommentEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<SunshineServiceCommentEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
