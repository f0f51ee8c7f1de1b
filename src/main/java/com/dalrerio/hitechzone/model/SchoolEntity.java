/*
 * Holds one school's id and name, while ResponseEntity wraps a success flag, a description and the
 * list of matching schools. When no school matches, that list may come back empty or null.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A school found by searchOrgan.action.
 */
public class SchoolEntity {

    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<SchoolEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<SchoolEntity> getDATA() {
            return DATA;
        }
    }
}
