package com.hotel.tourway.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** The form in which the server sends its times. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Re-formats a server time ("yyyy-MM-dd HH:mm:ss") with pattern. A time that does not parse
     * is returned as it came.
     */
    public static String dateFormat(String time, String pattern) {
        if (StringUtils.isEmpty(time)) {
            return time;
        }
        try {
            Date date = new SimpleDateFormat(SERVER_PATTERN).parse(time);
            return dateFormat(date, pattern);
        } catch (ParseException e) {
            return time;
        }
    }

    /** A server time as a date, "yyyy-MM-dd". */
    public static String dateFormat(String time) {
        return dateFormat(time, "yyyy-MM-dd");
    }

    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getCurrentDate() {
        return dateFormat(new Date(), "yyyy-MM-dd");
    }

    public static String getCurrentTime() {
        return dateFormat(new Date(), SERVER_PATTERN);
    }

}
