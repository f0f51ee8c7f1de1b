/*
 * Holds a single domain String, plus an envelope whose DATA is a list of such entries with a
 * success flag.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class TrustWebEntity {
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        /**
         * DATA may be null, and the getter returns the stored list itself.
         */
        private List<TrustWebEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<TrustWebEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<TrustWebEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
