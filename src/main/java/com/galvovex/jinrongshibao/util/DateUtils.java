package com.galvovex.jinrongshibao.util;

import android.content.Context;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    public static String nowString() {
        return getCurrentTime();
    }

    /** A "yyyy-MM-dd HH:mm[:ss]" text as a Timestamp; null when it is not one. */
    public static Timestamp parseTimestamp(String time) {
        Date d = parseDate(time, FULL);
        if (d == null) {
            d = parseDate(time, "yyyy-MM-dd HH:mm");
        }
        return d == null ? null : new Timestamp(d.getTime());
    }

    /** Milliseconds from the first time to the second; 0 when either is missing. */
    public static long getTimeDiff(Timestamp from, Timestamp to) {
        return from == null || to == null ? 0 : to.getTime() - from.getTime();
    }

    public static Date parseDate(String time, String pattern) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date text re-written in the pattern; the text itself when it does not parse. */
    public static String formatDate(String time, String pattern) {
        Date d = parseDate(time, FULL);
        if (d == null) {
            d = parseDate(time, "yyyy-MM-dd");
        }
        return d == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /** The span between two dates as days, hours and minutes, e.g. "2天3小时5分钟". */
    public static String formatInterval(Context context, Date from, Date to) {
        long minutes = Math.abs(to.getTime() - from.getTime()) / 60000;
        long days = minutes / (24 * 60), hours = minutes / 60 % 24, mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        return sb.append(mins).append("分钟").toString();
    }

    public static String formatTimeSpan(Context context, Date from, Date to) {
        return formatInterval(context, from, to);
    }

    /** A duration in milliseconds in the pattern, e.g. 185000 with "mm:ss" gives "03:05". */
    public static String formatTime(long millis, String pattern) {
        long s = millis / 1000;
        if (pattern.startsWith("HH") || s >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** A video length in seconds as "mm:ss" (or "HH:mm:ss" from an hour on). */
    public static String formatDuration(long seconds) {
        return formatTime(seconds * 1000, "mm:ss");
    }

    /**
     * A publish time relative to now: "刚刚" within a minute, minutes and hours within a day,
     * "MM-dd HH:mm" within the year, else "yyyy-MM-dd".
     */
    public static String formatPublishTime(String time) {
        Date d = parseDate(time, FULL);
        if (d == null) {
            d = parseDate(time, "yyyy-MM-dd HH:mm");
        }
        if (d == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - d.getTime();
        if (diff >= 0 && diff < 60000) {
            return "刚刚";
        } else if (diff >= 0 && diff < 3600000) {
            return diff / 60000 + "分钟前";
        } else if (diff >= 0 && diff < 86400000) {
            return diff / 3600000 + "小时前";
        }
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        return new SimpleDateFormat(year.equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(d)) ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(d);
    }
}
