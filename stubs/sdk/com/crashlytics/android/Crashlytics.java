// Stand-in for the old Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves
// any more (the app reports crashes through Firebase Crashlytics): a plain stand-in that accepts the
// calls and writes them to the Android log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user identifier " + identifier);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "user name " + name);
    }
}
