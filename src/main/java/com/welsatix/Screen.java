/*
 * Wraps a dual-screen helper built on the given Context so the app can work with the secondary
 * display. It can read and change that display's settings, exchange data broadcasts with it and
 * launch activities on it. Each call forwards to the helper and turns any exception, including a
 * failed cast of a returned value, into a DeviceException. Settings move both ways through the
 * nested DualScreenConfig, whose Boolean fields use null for a value that was not read or should
 * not be changed.
 */
package com.welsatix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.sytadex.dualscreen.DataBroadcastFilter;
import com.sytadex.dualscreen.DataBroadcastReceiver;
import com.sytadex.dualscreen.DualScreen;

import java.util.List;

public class Screen {

    /**
     * Created per Screen instance; unlike the SDK wrappers, this class keeps no shared instance
     * and does not go through NymphSdkService.
     */
    private DualScreen dualScreen;
    /**
     * Used only for the localized error message in getWindowDisplayScreen.
     */
    private Context context;

    public Screen(Context context) {
        this.context = context;
        dualScreen = new DualScreen(context);
    }

    public DualScreenConfig getDualScreenConfig() throws DeviceException {
        DualScreenConfig dualScreenConfig = new DualScreenConfig();
        try {
            // getConfig returns Object, so each value is cast to the type expected for its key. A
            // mismatch raises ClassCastException, which the catch below wraps.
            dualScreenConfig.setMode((DualScreen.Mode) dualScreen.getConfig("current_mode"));
            // Without a sub screen, the metrics, touch and focus fields stay null in the returned
            // config. A null mode makes this call throw, and the caller then gets a
            // DeviceException.
            if (dualScreenConfig.getMode().hasSubScreen()) {
                dualScreenConfig.setDisplayMetrics((DisplayMetrics) dualScreen.getConfig("sub_display_metrics"));
                dualScreenConfig.setSubScreenTouchable((Boolean) dualScreen.getConfig("sub_touchable"));
                dualScreenConfig.setSubScreenFocus((Boolean) dualScreen.getConfig("sub_focus"));
            }
        } catch (Exception e) {
            throw new DeviceException(e);
        }
        return dualScreenConfig;
    }

    public void registerDataBroadcastReceiver(DataBroadcastReceiver receiver,
                                              DataBroadcastFilter filter,
                                              String sendPerm,
                                              Handler handler) throws DeviceException {
        try {
            dualScreen.registerDataBroadcastReceiver(receiver, filter, sendPerm, handler);
        } catch (Exception e) {
            throw new DeviceException(e);
        }
    }

    public void unregisterDataBroadcastReceiver(DataBroadcastReceiver receiver) throws DeviceException {
        try {
            dualScreen.unregisterDataBroadcastReceiver(receiver);
        } catch (Exception e) {
            throw new DeviceException(e);
        }
    }

    public List<String> sendDataBroadcast(String action, Bundle extras, String receiverPermission) throws DeviceException {
        try {
            return dualScreen.sendDataBroadcast(action, extras, receiverPermission);
        } catch (Exception e) {
            throw new DeviceException(e);
        }
    }

    public int getWindowDisplayScreen(IBinder windowToken) throws DeviceException {
        int windowDisplayScreen;
        try {
            windowDisplayScreen = dualScreen.getWindowDisplayScreen(windowToken);
        } catch (Exception e) {
            throw new DeviceException(e);
        }
        // The helper reports failure by returning -1 rather than throwing, so that value is turned
        // into an exception here; any other value is returned as it is.
        if (windowDisplayScreen == -1) {
            throw new DeviceException(context.getString(R.string.nymph_dual_screen_get_window_display_screen_error));
        }
        return windowDisplayScreen;
    }


    /**
     * 设置当两个不同的包相继显示到副屏上时，副屏上原来显示的Activity是否自动销毁
     *
     * @throws DeviceException
     */
    public void setAutoExitSub(boolean autoExit) throws DeviceException {
        try {
            dualScreen.setAutoExitSub(autoExit);
        } catch (Exception e) {
            throw new DeviceException(e);
        }
    }

    /**
     * Start an activity on the sub screen
     *
     * @param intent The description of the activity to start.
     * @throws DeviceException
     */
    public void startActivityOnSubScreen(Intent intent) throws DeviceException {
        try {
            dualScreen.startActivityOnSubScreen(intent);
        } catch (Exception e) {
            throw new DeviceException(e);
        }
    }

    /**
     * Only the touchable and focus flags are written; the mode and display metrics in the config
     * are ignored. A null flag is skipped, so that setting is left as it was.
     */
    public void setDualScreenConfig(DualScreenConfig config) throws DeviceException {
        try {
            if (config.isSubScreenTouchable() != null) {
                dualScreen.setConfig("sub_touchable", config.isSubScreenTouchable());
            }
            if (config.isSubScreenFocus() != null) {
                dualScreen.setConfig("sub_focus", config.isSubScreenFocus());
            }
        } catch (Exception e) {
            throw new DeviceException(e);
        }
    }


    /**
     * Plain holder with no validation; every field starts as null.
     */
    public static class DualScreenConfig {

        private DualScreen.Mode mode;
        private DisplayMetrics displayMetrics;
        /**
         * Boxed so that null can mean the value was not read or should not be set.
         */
        private Boolean subScreenTouchable;
        private Boolean subScreenFocus;

        public DualScreen.Mode getMode() {
            return mode;
        }

        public void setMode(DualScreen.Mode mode) {
            this.mode = mode;
        }

        public DisplayMetrics getDisplayMetrics() {
            return displayMetrics;
        }

        public void setDisplayMetrics(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }

        public Boolean isSubScreenTouchable() {
            return subScreenTouchable;
        }

        public void setSubScreenTouchable(Boolean subScreenTouchable) {
            this.subScreenTouchable = subScreenTouchable;
        }

        public Boolean isSubScreenFocus() {
            return subScreenFocus;
        }

        public void setSubScreenFocus(Boolean subScreenFocus) {
            this.subScreenFocus = subScreenFocus;
        }
    }
}
