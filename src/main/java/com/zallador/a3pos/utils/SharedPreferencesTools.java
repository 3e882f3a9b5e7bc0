/*
 * Persists portal communication settings as a Gson JSON string in private shared preferences and
 * reads them back. PORTAL_SETTINGS_KEY is both the preferences file name and the entry key, so the
 * store and load methods must keep using the same constant.
 */
package com.zallador.a3pos.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallador.a3pos.utils.model.PortalCommunicationSettings;
import com.google.gson.Gson;

public class SharedPreferencesTools {
    public static final String PORTAL_SETTINGS_KEY = "portal_settings";

    public static void storePortalCommunicationSettings(Context context, PortalCommunicationSettings portalCommunicationSettings) {
        String settingsJson = new Gson().toJson(portalCommunicationSettings);
        SharedPreferences.Editor editor = context.getSharedPreferences(PORTAL_SETTINGS_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(PORTAL_SETTINGS_KEY, settingsJson);
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        editor.apply();
    }

    public static String loadPortalCommunicationSettingsJson(Context context) {
        if (context == null){
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PORTAL_SETTINGS_KEY, Context.MODE_PRIVATE);
        return preferences.getString(PORTAL_SETTINGS_KEY, null);
    }

    public static PortalCommunicationSettings getPortalCommunicationSettings(Context context) {
        Gson gson = new Gson();
        String settingsString = loadPortalCommunicationSettingsJson(context);
        // A null context and a value that was never stored both return null, so callers cannot
        // tell them apart.
        if (settingsString == null) {
            return null;
        } else {
            return gson.fromJson(settingsString, PortalCommunicationSettings.class);
        }

    }

}
