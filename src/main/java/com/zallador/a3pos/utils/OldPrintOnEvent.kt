/*
 * Maps a stored integer code to a print trigger, falling back to PARKING, and is callable as a
 * static method from Java.
 */
package com.zallador.a3pos.utils

internal enum class OldPrintOnEvent(val value: Int) {
    PARKING(0),
    PARKING_AND_PAYMENT(1),
    PARKING_AND_PAYMENT_WITH_ORDER_NO(2);

    companion object {
        @JvmStatic
        fun from(value: Int): OldPrintOnEvent {
            return values().firstOrNull { it.value == value } ?: PARKING
        }
    }
}
