package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A student in the door-flow statistics (arrived / not arrived, left / not left).
 */
public class AccessControlStatisticsEntity {

    private String userName;

    public String getUserName() {
        return userName;
    }

    /**
     * Field names must match the response keys as written, upper case included.
     */
    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<AccessControlStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<AccessControlStatisticsEntity> getDATA() {
            return DATA;
        }
    }
}
