/*
 * Formats chat timestamps relative to the current day, using the device's time zone and fixed
 * patterns with the Chinese locale.
 */
package com.dalrerio.hitechzone.view.chatview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time text of chat messages and conversations.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * @param timeStamp seconds; today gives "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm",
     *                  earlier "yyyy-MM-dd"
     */
    public static String getChatTimeStr(long timeStamp) {
        // Zero or a negative value gives an empty string.
        if (timeStamp <= 0) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        // The input is in seconds, while Calendar takes milliseconds.
        time.setTimeInMillis(timeStamp * 1000);
        Calendar now = Calendar.getInstance();
        Date date = time.getTime();
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        // Difference in day of year within the same year. For example, if today is day 64 and the
        // message is from day 63, the result is 1 and the yesterday form is used. A later day in
        // the year gives a negative value and falls through to the month-day form.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
