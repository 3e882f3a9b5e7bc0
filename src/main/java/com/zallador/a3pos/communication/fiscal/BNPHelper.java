package com.zallador.a3pos.communication.fiscal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the fiscal web service marshalling: the service's date format and the reverse lookup
 * of the registered type names.
 */
public class BNPHelper {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US);
    }

    /**
     * Parses a date sent by the web service; fractions of seconds and the zone suffix are ignored.
     */
    public static Date ConvertFromWebService(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return getDateFormat().parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The first key mapped to the given value, or null.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
