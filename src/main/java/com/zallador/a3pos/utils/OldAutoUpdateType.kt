/*
 * Maps a stored integer code to an update mode, and any unknown code gives NONE.
 */
package com.zallador.a3pos.utils

internal enum class OldAutoUpdateType(val value: Int) {
    NONE(0), APP_START(1), SPECIFIC_TIME(2), INTERVAL_TIME(3);

    companion object {
        fun from(value: Int): OldAutoUpdateType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
