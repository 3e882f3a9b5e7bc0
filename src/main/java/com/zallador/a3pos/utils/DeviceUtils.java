/*
 * Builds a readable device name from the Android build fields and checks the detected device type.
 */
package com.zallador.a3pos.utils;

import android.os.Build;

import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;

public class DeviceUtils {

    public static final String DEVICE_MODE_CASH_REGISTER = "ECR";

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-insensitive prefix check avoids repeating the maker: manufacturer acme with
        // model acme X1 gives Acme X1, and with model Z2 it gives Acme Z2.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /** The RockChip EF60 tablet, whose cash drawer opens through a broadcast. */
    public static boolean isEF60Tablet() {
        return DeviceKt.getDevice() instanceof Device.OtherAndroid.RockChip.EF60;
    }

    /**
     * Upper-cases only the first character and returns null or empty input as an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
