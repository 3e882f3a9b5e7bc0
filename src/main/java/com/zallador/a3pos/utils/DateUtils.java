package com.zallador.a3pos.utils;

/**
 * Date text helpers of the document XML.
 */
public class DateUtils {

    /**
     * Writes the zone offset of a formatted date the XML way: "2024-05-01T10:00:00+0200" becomes
     * "2024-05-01T10:00:00+02:00". Text without a four-digit offset at its end is returned as it
     * is.
     */
    public static String adjustDateFormat(String date) {
        if (date == null || !date.matches(".*[+-]\\d{4}$")) {
            return date;
        }
        int split = date.length() - 2;
        return date.substring(0, split) + ":" + date.substring(split);
    }
}
