/*
 * A static wrapper over one private SharedPreferences file named by PREFS_NAME, so callers store
 * and read typed values by key without holding a preferences object. Each put opens an editor,
 * writes one value and calls apply, which updates memory at once and writes to disk in the
 * background. Each get reads the value back and falls back to a caller-supplied default. The KEY_
 * constants are key strings for use with these methods.
 */
package sk.aldatra.payments.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static final String KEY_LAST_CARD_PAYMENT_REQUEST = "KEY_LAST_CARD_PAYMENT_REQUEST";
    public static final String KEY_LAST_CARD_PAYMENT_RESPONSE = "KEY_LAST_CARD_PAYMENT_RESPONSE";

    public static final String PREFS_NAME = "com.zallador.a3pos";

    public static void put(Context context, String key, String data) {
        // Because of apply, a get right after this put already sees the new value, even before it
        // reaches disk.
        getEditor(context).putString(key, data).apply();
    }

    public static void put(Context context, String key, int data) {
        getEditor(context).putInt(key, data).apply();
    }

    public static void put(Context context, String key, long data) {
        getEditor(context).putLong(key, data).apply();
    }

    public static void put(Context context, String key, float data) {
        getEditor(context).putFloat(key, data).apply();
    }

    public static void put(Context context, String key, boolean data) {
        getEditor(context).putBoolean(key, data).apply();
    }

    /**
     * If the key holds a value of a different type, the typed getters throw ClassCastException
     * instead of returning the default.
     */
    public static String get(Context context, String key, String defaultValue){
        return getPrefs(context).getString(key, defaultValue);
    }

    public static int get(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static long get(Context context, String key, long defaultValue){
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static float get(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static boolean get(Context context, String key, boolean defaultValue){
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        getEditor(context).remove(key).apply();
    }

    /**
     * The preferences are looked up by name on every call. The platform caches the instance per
     * name, so all these methods share the same in-memory data.
     */
    private static final SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static final SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    }
}
