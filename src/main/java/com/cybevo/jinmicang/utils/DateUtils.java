package com.cybevo.jinmicang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's clock and time zone.
 */
public class DateUtils {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a time in milliseconds; a null or empty format gives "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStamp2Date(long millis, String format) {
        if (format == null || format.isEmpty()) format = DEFAULT_FORMAT;
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds from the given "yyyy-MM-dd HH:mm:ss" time until now; 0 when it does not parse.
     */
    public static long calculateTimeDifferenceByPeriod(String time) {
        if (time == null) return 0;
        try {
            Date date = new SimpleDateFormat(DEFAULT_FORMAT, Locale.CHINA).parse(time);
            return System.currentTimeMillis() - date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12, without a leading zero.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
