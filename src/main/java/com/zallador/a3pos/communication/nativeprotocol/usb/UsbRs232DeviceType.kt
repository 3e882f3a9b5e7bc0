/*
 * Possible detection results; UNRECOGNIZED covers timeouts, invalid or unknown replies, and
 * failures.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb

enum class UsbRs232DeviceType {
    ANDROID_POS,
    PIN_PAD,
    WEIGHT_SCALE,
    UNRECOGNIZED,
}
