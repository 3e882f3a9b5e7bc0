package sk.aldatra.kit.provider.payments.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility tool for storing and fetching data from preferences
 */
public class PrefsUtil {

    /**
     * All reads and writes below go to this one private preferences file.
     */
    public static final String PREFS_NAME = "com.zallador.a3pos";

    /**
     * These keys are public so other classes can store and read card payment data under the same
     * names.
     */
    public static final String KEY_LAST_SUCCESSFUL_CARD_PAYMENT_RESPONSE = "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_RESPONSE";
    public static final String KEY_LAST_CARD_PAYMENT_REQUEST = "KEY_LAST_CARD_PAYMENT_REQUEST";
    public static final String KEY_LAST_CARD_PAYMENT_RESPONSE = "KEY_LAST_CARD_PAYMENT_RESPONSE";
    public static final String KEY_LAST_SUCCESSFUL_CARD_PAYMENT_REQUEST = "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_REQUEST";
    public static final String KEY_LAST_GENERIC_CARD_OPERATION_RESPONSE = "KEY_LAST_GENERIC_CARD_OPERATION_RESPONSE";


    /**
     * This key is private, so only getAutoIncrementInvoiceNumber reads or changes the invoice
     * counter.
     */
    private static final String KEY_LAST_INVOICE_AUTOINCREMENT_NUMBER = "KEY_LAST_INVOICE_AUTOINCREMENT_NUMBER";

    /**
     * Put string value into shared preferences with given key and value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param value a value of data
     */
    public static void put(Context context, String key, String value) {
        // apply() updates the in-memory value at once and writes it to disk in the background, so
        // a following get already sees it.
        getEditor(context).putString(key, value).apply();
    }

    /**
     * Put integer value into shared preferences with given key and value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param value a value of data
     */
    public static void put(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    /**
     * Put long value into shared preferences with given key and value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param value a value of data
     */
    public static void put(Context context, String key, long value) {
        getEditor(context).putLong(key, value).apply();
    }

    /**
     * Put float value into shared preferences with given key and value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param value a value of data
     */
    public static void put(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).apply();
    }

    /**
     * Put boolean value into shared preferences with given key and value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param value a value of data
     */
    public static void put(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    /**
     * Get string value from shared preferences with given key and default value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param defaultVale default value to return, if nothing found
     * @return data fetched from shared preferences or default value if there aren't any
     */
    public static String get(Context context, String key, String defaultVale) {
        // Each getter must match the type the key was stored with, or SharedPreferences throws
        // ClassCastException instead of returning the default.
        return getPrefs(context).getString(key, defaultVale);
    }

    /**
     * Get integer value from shared preferences with given key and default value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param defaultVale default value to return, if nothing found
     * @return data fetched from shared preferences or default value if there aren't any
     */
    public static int get(Context context, String key, int defaultVale) {
        return getPrefs(context).getInt(key, defaultVale);
    }

    /**
     * Get long value from shared preferences with given key and default value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param defaultVale default value to return, if nothing found
     * @return data fetched from shared preferences or default value if there aren't any
     */
    public static long get(Context context, String key, long defaultVale) {
        return getPrefs(context).getLong(key, defaultVale);
    }

    /**
     * Get float value from shared preferences with given key and default value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param defaultVale default value to return, if nothing found
     * @return data fetched from shared preferences or default value if there aren't any
     */
    public static float get(Context context, String key, float defaultVale) {
        return getPrefs(context).getFloat(key, defaultVale);
    }

    /**
     * Get boolean value from shared preferences with given key and default value.
     *
     * @param context a context to work with data
     * @param key a key of data
     * @param defaultVale default value to return, if nothing found
     * @return data fetched from shared preferences or default value if there aren't any
     */
    public static boolean get(Context context, String key, boolean defaultVale) {
        return getPrefs(context).getBoolean(key, defaultVale);
    }

    /**
     * Removes item with given key from preferences.
     *
     * @param context a context to work with data
     * @param key a key to remove from preferences
     */
    public static void remove(Context context, String key) {
        // Removing a key makes the next get return the caller's default.
        getEditor(context).remove(key).apply();
    }

    /**
     * A fresh lookup on every call; Android returns the same cached instance for the same file
     * name.
     */
    private static final SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call starts a new editor, so every put or remove is applied on its own.
     */
    private static final SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    }

    /**
     * Returns the next invoice number and stores it as the new last value; the first call on a
     * fresh install returns 1.
     */
    public static long getAutoIncrementInvoiceNumber(Context context) {
        // Stored as a long, so reading this key through the int getter would throw.
        long autoIncrementInvoiceNumber = PrefsUtil.get(context, KEY_LAST_INVOICE_AUTOINCREMENT_NUMBER, 0L);
        autoIncrementInvoiceNumber++;

        // Saved before returning, so the same number is not handed out again after a restart.
        getEditor(context).putLong(KEY_LAST_INVOICE_AUTOINCREMENT_NUMBER, autoIncrementInvoiceNumber).commit();

        return autoIncrementInvoiceNumber;
    }
}
