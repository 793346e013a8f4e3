package com.brinedor.read.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A null date gives "".
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Null when the text is null or does not parse.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Time since a server timestamp in seconds, without the "前" the callers append, e.g. "5分钟";
     * "" for no timestamp (0).
     */
    public static String formatTimeAgo(long time) {
        if (time <= 0) {
            return "";
        }
        long seconds = Math.max(0, System.currentTimeMillis() / 1000L - time);
        if (seconds < 60) {
            return seconds + "秒";
        } else if (seconds < 3600) {
            return (seconds / 60) + "分钟";
        } else if (seconds < 86400) {
            return (seconds / 3600) + "小时";
        } else if (seconds < 86400L * 30) {
            return (seconds / 86400) + "天";
        } else if (seconds < 86400L * 365) {
            return (seconds / (86400L * 30)) + "个月";
        }
        return (seconds / (86400L * 365)) + "年";
    }

    public static String getElapsedTime(long time) {
        return formatTimeAgo(time);
    }

    /**
     * False when the device clock is obviously unset (before 2016, e.g. 1970 after a reset), so
     * date-based content such as today's weather would be wrong.
     */
    public static boolean isValidDate() {
        return Calendar.getInstance().get(Calendar.YEAR) >= 2016;
    }
}
