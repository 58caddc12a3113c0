package com.briterel.dakahao.extra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期
 */
public class MyDateUtils {

    /**
     * Remaining time for a countdown: "HH:mm:ss", with the whole days in front when there are any.
     * For example 3725 gives "01:02:05" and 90061 gives "1天01:01:01".
     */
    public static String secondToTime(long second) {
        long days = second / 86400;
        long hours = second % 86400 / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + time : time;
    }

    /** date moved by the given number of days (negative goes back). */
    public static Date plusDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** {year, month (1-12), day of month} of date, or null when there is no date. */
    public static int[] getYMD(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * The date a server time stands for: a number is a Unix time in seconds, other text is read as
     * "yyyy-MM-dd" (a time after it is ignored). Null when the text is empty or neither.
     */
    public static Date getDate(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d+")) {
            return new Date(Long.parseLong(time) * 1000L);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
