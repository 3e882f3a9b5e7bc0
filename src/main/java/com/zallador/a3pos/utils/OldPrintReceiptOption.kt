/*
 * Maps a stored integer code to a receipt printing option, falling back to PRINT for any unknown
 * code.
 */
package com.zallador.a3pos.utils

internal enum class OldPrintReceiptOption(val value: Int) {
    PRINT(0),
    SEND_TO_EMAIL(1),
    WITHOUT_PRINT(2),
    ASK_BEFORE_PRINT(3);

    companion object {
        fun from(value: Int): OldPrintReceiptOption {
            return values().firstOrNull {
                it.value == value
            } ?: PRINT
        }
    }
}
