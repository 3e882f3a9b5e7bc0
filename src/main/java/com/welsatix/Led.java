/*
 * Keeps one cached wrapper of the service's LED handle for a named device; clearInstance drops it,
 * so the next getInstance asks the service for the handle again.
 */
package com.welsatix;

import com.usdk.apiservice.aidl.led.ULed;

import java.util.Objects;

/**
 * The card-reader LEDs of the named RF device, as the service gives them.
 */
public class Led {

    private static Led instance;

    private final ULed led;

    private final String deviceName;

    private Led(String deviceName) {
        this.deviceName = deviceName;
        this.led = NymphSdkService.getInstance().getDevices().getLed(deviceName);
    }

    public static Led getInstance(String deviceName) {
        // A null handle or a different device name rebuilds the wrapper, so only the last named
        // device stays cached.
        if (instance == null || instance.led == null
                || !Objects.equals(instance.deviceName, deviceName)) {
            instance = new Led(deviceName);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public ULed getLed() {
        return led;
    }
}
