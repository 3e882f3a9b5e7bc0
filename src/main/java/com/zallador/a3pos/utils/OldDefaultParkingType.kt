/*
 * Maps a stored code from 1 to 4 to a parking type, and other codes give NO_NAME.
 */
package com.zallador.a3pos.utils

internal enum class OldDefaultParkingType(val value: Int) {
    NO_NAME(1), ENTER_NAME(2), TABLES(3), NO_PARKING(4);

    companion object {
        fun from(value: Int): OldDefaultParkingType {
            return values().firstOrNull { it.value == value } ?: NO_NAME
        }
    }
}
