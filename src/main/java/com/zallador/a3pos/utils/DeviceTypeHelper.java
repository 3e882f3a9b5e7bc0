/*
 * Maps a kit device object and the screen configuration to the app's own device and size
 * categories, and tells which device types count as secured terminals.
 */
package com.zallador.a3pos.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.zallador.a3pos.models.DeviceType;

public class DeviceTypeHelper {
    public static Boolean isSecuredAndroid(DeviceType type) {
        return type == DeviceType.A920 || type == DeviceType.PAXTAB || type == DeviceType.A8 || type == DeviceType.N3;
    }

    public static ScreenSize getScreenSize(Context context) {
        // Masking keeps only the size bits of screenLayout. NORMAL maps to MEDIUM, and UNDEFINED
        // or any unknown value falls back to EXTRA_LARGE.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return ScreenSize.SMALL;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return ScreenSize.MEDIUM;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return ScreenSize.LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return ScreenSize.EXTRA_LARGE;
            default:
                return ScreenSize.EXTRA_LARGE;
        }
    }

    public static DeviceType getDeviceType(sk.aldatra.kit.provider.device.data.Device device) {
        if (device != null) {
            if (device instanceof sk.aldatra.kit.provider.device.data.Device.DorvoVan) return DeviceType.N3;
            if (device instanceof sk.aldatra.kit.provider.device.data.Device.Landi) return DeviceType.A8;
            // The A920 test comes before the broader Pax test; swapping them would report any A920
            // that is also a Pax as PAXTAB.
            if (device instanceof sk.aldatra.kit.provider.device.data.Device.Pax.A920) return DeviceType.A920;
            if (device instanceof sk.aldatra.kit.provider.device.data.Device.Pax) return DeviceType.PAXTAB;
        }

        // A null device or any other kind of device ends up here.
        return DeviceType.GENERAL_ANDROID;
    }

    public enum ScreenSize {
        SMALL, MEDIUM, LARGE, EXTRA_LARGE
    }
}
