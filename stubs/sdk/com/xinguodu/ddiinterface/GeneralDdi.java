// Stand-in for the terminal vendor's low-level JNI class com.xinguodu.ddiinterface.GeneralDdi (native
// .so, not served by any registry). Only the members the app calls; nothing to power off on a terminal
// without the laser scanner module.
package com.xinguodu.ddiinterface;

public final class GeneralDdi {

    private GeneralDdi() {
    }

    public static int ddi_scanner_close() {
        return 0;
    }

    public static int ddi_device_poweroff() {
        return 0;
    }

    public static int ddi_device_signal_clear() {
        return 0;
    }
}
