/*
 * Contract for sending native protocol commands and querying pin pad and fixed-font printer state;
 * implementations deliver send results through SimpleNativeListener.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener

interface NativeCommunicator {

    fun isHostPinPad(): Boolean

    suspend fun isFixedFontPrinterConnected(): Boolean

    @Deprecated(
        message = "This method is necessary because of Java.",
        replaceWith = ReplaceWith("isFixedFontPrinterConnected()")
    )
    /**
     * Callback form of isFixedFontPrinterConnected for Java callers, which cannot call suspend
     * functions directly.
     */
    fun isFixedFontPrinterConnectedWithCallback(callback: PrinterConnectionCallback)

    fun send(commands: Array<out String>, listener: SimpleNativeListener)

}
