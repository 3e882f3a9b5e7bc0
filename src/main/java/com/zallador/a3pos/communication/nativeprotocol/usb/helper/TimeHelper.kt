/*
 * Gives a polling loop a deadline: the first shouldQuitReading call starts the clock and returns
 * false. A call at least targetTime ms later returns true and resets the clock, so the next call
 * starts over.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb.helper

import java.util.Date

private const val NOT_STARTED: Long = -1

class TimeHelper(private val targetTime: Int) {

    private var responseDataReadStartTime = NOT_STARTED

    fun shouldQuitReading(): Boolean {
        val now = Date().time
        if (responseDataReadStartTime == NOT_STARTED) {
            responseDataReadStartTime = now
            return false
        }
        // Started at 1000 with targetTime 5000, a call at 5999 gives false and one at 6000 gives
        // true.
        if (now - responseDataReadStartTime >= targetTime) {
            responseDataReadStartTime = NOT_STARTED
            return true
        }
        return false
    }
}
