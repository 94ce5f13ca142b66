package com.solbeno.reader.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** 8-16 characters, letters and digits, with at least one of each. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    }

    /** Word counts: 9800 stays "9800", 123456 becomes "12.3万". */
    public static String formatWan(long count) {
        if (count < 10000) return String.valueOf(count);
        return new DecimalFormat("0.#").format(count / 10000f) + "万";
    }

    public static String formatNumber(float number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    /** A past time in milliseconds as "刚刚", "5分钟前", "3小时前", "2天前" or its date. */
    public static String formatTimeAgo(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** The age of the last chapter in hours; null when it is unknown or older than a month. */
    public static String formatUpdateTime(int hours) {
        if (hours < 0 || hours >= 30 * 24) return null;
        if (hours == 0) return "刚刚更新";
        if (hours < 24) return hours + "小时前更新";
        return hours / 24 + "天前更新";
    }
}
