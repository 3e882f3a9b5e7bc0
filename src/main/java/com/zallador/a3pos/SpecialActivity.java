/*
 * Runs as a screen-less entry point that another app starts for a result, with the function_name
 * extra choosing what to do. get_portal_settings returns the stored portal communication settings
 * as a JSON extra, and export_logs hands the injected FileSolver to LogsUtils. Both actions first
 * wake the screen and lift the keyguard through turnScreenOn. The keyguard lock is kept in a field
 * so that onDestroy can re-enable it. A missing or unknown function name, or any exception while
 * handling one, just finishes the activity.
 */
package com.zallador.a3pos;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.model.PortalCommunicationSettings;
import com.google.gson.Gson;

import javax.inject.Inject;

import sk.aldatra.a3fiserver.LogsUtils;
import sk.aldatra.kit.tool.logging.file.FileSolver;

@AndroidEntryPoint(AppCompatActivity.class)
public class SpecialActivity extends Hilt_SpecialActivity {

    /**
     * Key read from the incoming intent. The portal-settings reply puts it back on the result so
     * the caller can match the reply to its request.
     */
    public static final String FUNCTION_NAME_KEY = "function_name";
    public static final String FUNCTION_GET_PORTAL_SETTINGS = "get_portal_settings";
    public static final String FUNCTION_EXPORT_LOGS = "export_logs";

    /**
     * Filled by Hilt member injection through SpecialActivity_MembersInjector, which writes the
     * field directly, so it must not be private.
     */
    @Inject
    FileSolver fileLoggingSolver;

    /**
     * Kept so that onDestroy re-enables the same lock that dissableKeyguard disabled. It stays
     * null until turnScreenOn has run.
     */
    private KeyguardManager.KeyguardLock keyguardLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        try {

            if (intent.hasExtra(FUNCTION_NAME_KEY)) {

                String extra = intent.getStringExtra(FUNCTION_NAME_KEY);

                // If the extra exists but holds a non-String value, extra is null and the switch
                // throws NullPointerException. The catch below turns that into finish(), the same
                // outcome as an unknown name.
                switch (extra) {
                    case FUNCTION_GET_PORTAL_SETTINGS:
                        turnScreenOn();

                        // Copies the five stored values into the settings model. Gson then
                        // serialises the model to a JSON string that travels in the
                        // portal_settings extra.
                        SPManager spManager = new SPManager(this);
                        PortalCommunicationSettings settings = new PortalCommunicationSettings();

                        settings.setDeviceId(spManager.getDeviceId());
                        settings.setPidKey(spManager.getPidKey());
                        settings.setApiKey(spManager.getApiKey());
                        settings.setAppName(spManager.getAppName());
                        settings.setBaseUrl(spManager.getBaseUrl());

                        Gson gson = new Gson();
                        String item_type = gson.toJson(settings, PortalCommunicationSettings.class);

                        // The reply carries the action constant declared at the bottom of this
                        // class, plus a content data URI.
                        Intent intentResult = new Intent(ACTION_A3FISERVER_RESULT_ACTION, Uri.parse("content://result_uri"));
                        intentResult.putExtra(FUNCTION_NAME_KEY, FUNCTION_GET_PORTAL_SETTINGS);
                        intentResult.putExtra("portal_settings", item_type);

                        intentResult.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intentResult.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // setResult has to run before finish() so that the result reaches the
                        // activity that started this one for a result.
                        setResult(RESULT_OK, intentResult);
                        finish();

                        break;
                    case FUNCTION_EXPORT_LOGS:

                        turnScreenOn();

                        // This branch does not call finish() after starting the export, so the
                        // activity stays open.
                        LogsUtils.INSTANCE.exportLogs(this, fileLoggingSolver, true);

                        break;
                    // An unrecognised function name closes the activity without calling setResult,
                    // so the caller gets the default cancelled result.
                    default:
                        finish();
                        break;
                }
            } else {
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the display on even when it is off. No
     * reference to the lock is kept, so the 30000 ms timeout is what releases it after 30 seconds.
     */
    private void turnScreenOn()
    {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                getTag());

        wakeLock.acquire(30000);
        dissableKeyguard();
    }

    /**
     * Disables the keyguard under the class-name tag and stores the lock in the field, where
     * enableKeyguard can reach it later.
     */
    private void dissableKeyguard()
    {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock(getTag());
        keyguardLock.disableKeyguard();
    }

    /**
     * The null check covers the paths where turnScreenOn never ran, such as a missing extra or the
     * default branch.
     */
    private void enableKeyguard()
    {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }

    /**
     * Uses the fully qualified class name as the tag for both the wake lock and the keyguard lock.
     */
    private String getTag()
    {
        return this.getClass().getName();
    }

    @Override
    protected void onDestroy() {
        // Restores the keyguard before the activity is torn down.
        enableKeyguard();
        super.onDestroy();
    }

    /**
     * Action string set on the reply intent by the portal-settings branch.
     */
    public static final String ACTION_A3FISERVER_RESULT_ACTION = "sk.aldatra.a3fiserver.RESULT_ACTION";
}
