/*
 * Maps a stored integer code to a receipt copy setting, falling back to NO_COPY for any unknown
 * code.
 */
package com.zallador.a3pos.utils

internal enum class OldReceiptCopySettings(val value: Int) {
    NO_COPY(0),
    ASK_FOR_COPY(1),
    AUTOMATIC_COPY(2);

    companion object {
        fun from(value: Int): OldReceiptCopySettings {
            return values().firstOrNull {
                it.value == value
            } ?: NO_COPY
        }
    }
}
