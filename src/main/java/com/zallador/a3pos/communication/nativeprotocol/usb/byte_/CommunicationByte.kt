/*
 * Names the raw protocol bytes; fromByteValue maps a received byte back to its constant, falling
 * back to UNKNOWN when none matches.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb.byte_

enum class CommunicationByte(val value: Byte) {
    UNKNOWN(0x80.toByte()),
    DETECTION_INIT(0x05.toByte()),
    CAS_WEIGHT_SCALE_IDLE(0x06.toByte()),
    CAS_WEIGHT_SCALE_BUSY(0x15.toByte()),
    CAS_WEIGHT_SCALE_MEASURE(0x11.toByte()),
    ANDROID_POS_READY(0xff.toByte()),
    PIN_PAD_READY(0xfe.toByte());

    companion object {
        @JvmStatic
        fun fromByteValue(value: Byte) = values().find { it.value == value } ?: UNKNOWN
    }
}
