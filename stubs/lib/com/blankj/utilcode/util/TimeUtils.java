// Stand-in for com.blankj:utilcode (not served by any registry): formats dates and describes a past time relative to now.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * Relative description of a "yyyy-MM-dd HH:mm:ss" time.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        return getFriendlyTimeSpanByNow(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /**
     * "刚刚", "N秒前", "N分钟前", "今天 HH:mm", "昨天 HH:mm", otherwise the date "yyyy-MM-dd"
     * (also for future times). Text that does not parse is returned as it is.
     */
    public static String getFriendlyTimeSpanByNow(String time, DateFormat format) {
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        long millis = date.getTime();
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
        if (span < 1000) {
            return "刚刚";
        }
        if (span < 60 * 1000) {
            return span / 1000 + "秒前";
        }
        if (span < 60 * 60 * 1000) {
            return span / (60 * 1000) + "分钟前";
        }
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.setTimeInMillis(now);
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long today = startOfToday.getTimeInMillis();
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (millis >= today) {
            return "今天 " + hourMinute;
        }
        startOfToday.add(Calendar.DAY_OF_MONTH, -1);
        if (millis >= startOfToday.getTimeInMillis()) {
            return "昨天 " + hourMinute;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
