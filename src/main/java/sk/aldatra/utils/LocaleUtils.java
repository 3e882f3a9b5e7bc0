/*
 * Maps a country code to fixed numeric codes held in two static tables. Lookups upper-case the
 * input first, so "sk" and "SK" give the same result. A key missing from a table gives null, and a
 * null argument throws NullPointerException at toUpperCase.
 */
package sk.aldatra.utils;

import java.util.HashMap;
import java.util.Map;

public class LocaleUtils {

    /**
     * Filled once in the static block below and never changed afterwards.
     */
    private static Map<String,Integer> CURRENCY_ISO_MAP = new HashMap<>();
    static {
        CURRENCY_ISO_MAP.put("SK", 978);
        CURRENCY_ISO_MAP.put("CZ", 203);
    }

    private static Map<String,Integer> COUNTRY_ISO_MAP = new HashMap<>();
    static {
        COUNTRY_ISO_MAP.put("SK", 703);
        COUNTRY_ISO_MAP.put("CZ", 203);
    }

    public static Integer getCoutryCodeISO(String country){
        return COUNTRY_ISO_MAP.get(country.toUpperCase());
    }

    /**
     * Only the country keys shown in the static block are stored, so passing a currency code
     * returns null.
     */
    public static Integer getCurrencyCodeISO(String countryOrCurrency){
        return CURRENCY_ISO_MAP.get(countryOrCurrency.toUpperCase());
    }
}
