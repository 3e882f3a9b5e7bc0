/*
 * Maps a stored integer code to a cash desk view, and unknown codes give FAVORITES.
 */
package com.zallador.a3pos.utils

internal enum class OldDefaultCashDeskView(val value: Int) {
    KEYBOARD(0), FAVORITES(1);

    companion object {
        fun from(value: Int): OldDefaultCashDeskView {
            return values().firstOrNull { it.value == value } ?: FAVORITES
        }
    }
}
