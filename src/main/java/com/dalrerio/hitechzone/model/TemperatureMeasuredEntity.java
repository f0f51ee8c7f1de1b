/*
 * Holds one temperature reading per student, with every value kept as a string. ResponseEntity
 * wraps a lower-case success flag with the list of readings.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * One student's temperature reading; warn is "1" for too high, "-1" for too low.
 */
public class TemperatureMeasuredEntity {

    private String userName;
    private String imgPath;
    /**
     * val stays a String, so turning it into a number, for example "37.2" into 37.2f, is left to
     * the caller, and a non-numeric value would fail there.
     */
    private String val;
    private String warn;
    private String date;
    private String time;

    public String getUserName() {
        return userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getVal() {
        return val;
    }

    public String getWarn() {
        return warn;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public static final class ResponseEntity {
        private boolean success;
        private List<TemperatureMeasuredEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public List<TemperatureMeasuredEntity> getList() {
            return list;
        }
    }
}
