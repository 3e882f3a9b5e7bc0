// Stand-in for the terminal vendor's low-level JNI class com.xinguodu.ddiinterface.Ddi (native .so, not
// served by any registry). Only the members the app calls. It answers as a terminal without the laser
// scanner module: no hardware component info and no COM port to open (negative results).
package com.xinguodu.ddiinterface;

import com.xinguodu.ddiinterface.struct.StrComAttr;

public final class Ddi {

    private static final int DDI_ERR = -1;

    private Ddi() {
    }

    public static int ddi_ddi_sys_init() {
        return 0;
    }

    public static int ddi_com_open(int port, StrComAttr attr) {
        return DDI_ERR;
    }

    public static int ddi_com_clear(int port) {
        return DDI_ERR;
    }

    public static int ddi_com_close(int port) {
        return 0;
    }

    public static int ddi_com_read(int port, byte[] buffer, int length) {
        return DDI_ERR;
    }

    public static int ddi_com_write(int port, byte[] data, int length) {
        return DDI_ERR;
    }

    public static int ddi_sys_set_beep(int milliseconds) {
        return 0;
    }

    public static int ddi_get_hwc_info(byte[] name, int nameLength, byte[] version) {
        return DDI_ERR;
    }
}
