package com.welsatix.emv;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.emv.UEMV;
import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;

/**
 * The EMV kernel of the service: its version, and the error texts of the EMV wrappers.
 */
public class Emv {

    private static Emv instance;

    private final UEMV emv;

    private Emv() {
        this.emv = NymphSdkService.getInstance().getDevices().getEmv();
    }

    public static Emv getInstance() {
        // A new instance is also created when the earlier one got a null handle from the service.
        if (instance == null || instance.emv == null) {
            instance = new Emv();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * The kernel version as the service reports it (digits of its build date, e.g. "190123").
     */
    public String getKernelVersion() throws DeviceException {
        try {
            return emv.getKernelVersion();
        } catch (RemoteException e) {
            throw new DeviceException("Get EMV kernel version failed.", e);
        }
    }

    /**
     * The text of the string resource, formatted with the arguments.
     */
    public static String getErrorMessage(int resId, Object... args) {
        return NymphSdkService.getInstance().getContext().getString(resId, args);
    }
}
