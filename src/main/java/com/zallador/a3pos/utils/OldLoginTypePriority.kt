/*
 * Maps a stored integer code to a login priority, and unknown codes give USER.
 */
package com.zallador.a3pos.utils

internal enum class OldLoginTypePriority(val value: Int) {
    USER(0),
    PASSWORD(1);

    companion object {
        fun from(value: Int): OldLoginTypePriority {
            return values().firstOrNull { it.value == value } ?: USER
        }
    }
}
