/*
 * Holds one group's numeric id, name and mark, plus a ResponseEntity with a success flag and a
 * list of groups.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class UserGroupEntity {
    /**
     * GID is a long that reads 0 when unset.
     */
    private long GID;
    private String GNAME;
    private String MARK;

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        /**
         * LIST is returned as stored, so a change made by one caller is seen by every holder of
         * the response.
         */
        private List<UserGroupEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserGroupEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<UserGroupEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
