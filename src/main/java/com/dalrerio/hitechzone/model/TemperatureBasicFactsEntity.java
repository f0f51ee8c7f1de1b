/*
 * Holds one summary of temperature head counts for a class and day as ints, plus a list of
 * remarks. ResponseEntity wraps a lower-case success flag with a list of such summaries.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A class's temperature summary for one day (head counts) with the teachers' remarks.
 */
public class TemperatureBasicFactsEntity {

    /**
     * The counts are separate ints and nothing here ties them together. A screen that shows shares
     * has to divide by allTemp itself and guard against it being 0.
     */
    private int allTemp;
    private int hasTep;
    private int notTemp;
    private int heightTemp;
    private int lowTemp;
    private List<RemarkEntity> remarks;

    public int getAllTemp() {
        return allTemp;
    }

    public int getHasTep() {
        return hasTep;
    }

    public int getNotTemp() {
        return notTemp;
    }

    public int getHeightTemp() {
        return heightTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }

    /** A remark left by a teacher through addTeacherRemark. */
    public static final class RemarkEntity {
        private String userName;
        private String remark;
        /**
         * date is the remark's raw string; nothing here parses it.
         */
        private String date;

        public String getUserName() {
            return userName;
        }

        public String getRemark() {
            return remark;
        }

        public String getDate() {
            return date;
        }
    }

    public static final class ResponseEntity {
        private boolean success;
        private List<TemperatureBasicFactsEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public List<TemperatureBasicFactsEntity> getList() {
            return list;
        }
    }
}
