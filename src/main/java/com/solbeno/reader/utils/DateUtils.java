/*
 * Formats a millisecond timestamp with a caller-given SimpleDateFormat pattern in the China
 * locale, building a new formatter on each call.
 */
package com.solbeno.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** time in milliseconds */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
