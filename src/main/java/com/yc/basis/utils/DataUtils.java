/*
 * Small string, JSON and date helpers.
 */
package com.yc.basis.utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only counts as empty, so "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        // optInt gives 0 when the key is missing or not a number.
        return jsonObject.optInt(key);
    }

    /**
     * 没有这个字段或值为 null
     */
    public static boolean isNull(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key);
    }

    public static String getYuan() {
        return "¥";
    }

    /**
     * @param time 毫秒
     */
    public static String timeToData(long time, String pattern) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
