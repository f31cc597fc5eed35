package com.dortetro.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for lists: plain SimpleDateFormat patterns in the device's time zone, a
 * relative "N分钟前" form, and playback positions as "mm:ss".
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** "yyyy-MM-dd HH:mm:ss", or "" for null. */
    public static String toDateStr(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** "yyyy-MM-dd", or "" for null. */
    public static String toDateShortStr(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH:mm" of epoch milliseconds. */
    public static String getFormatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    /**
     * Relative time of epoch milliseconds: 刚刚, N分钟前, N小时前, 昨天, 前天, then "yyyy-MM-dd";
     * "" for 0.
     */
    public static String getShortTime(long millis) {
        if (millis == 0) {
            return "";
        }
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 2 * DAY) {
            return "昨天";
        } else if (ago < 3 * DAY) {
            return "前天";
        }
        return format("yyyy-MM-dd", new Date(millis));
    }

    /** A playback position in milliseconds as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String generateTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The current year, e.g. 2024. */
    public static Integer formatYYYYInt() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
