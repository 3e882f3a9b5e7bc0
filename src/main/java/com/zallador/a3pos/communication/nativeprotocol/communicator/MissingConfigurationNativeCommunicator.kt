/*
 * Answers every call when no configuration is available: send reports a
 * MissingConfigurationException with no response string, and the pin pad and printer queries all
 * give false.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

import com.zallador.a3pos.communication.exceptions.MissingConfigurationException
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse

internal class MissingConfigurationNativeCommunicator : NativeCommunicator {

    override fun send(commands: Array<out String>, listener: SimpleNativeListener) {
        listener.onFinish(
                NativeResponse(
                null,
                MissingConfigurationException()
            )
        )
    }

    override fun isHostPinPad(): Boolean = false

    override suspend fun isFixedFontPrinterConnected(): Boolean = false

    @Suppress("DeferredResultUnused")
    @Deprecated(
        message = "This method is necessary because of Java.",
        replaceWith = ReplaceWith("isFixedFontPrinterConnected()")
    )
    /**
     * Unlike the FiskalPro version, this invokes the callback synchronously on the calling thread.
     */
    override fun isFixedFontPrinterConnectedWithCallback(callback: PrinterConnectionCallback) {
        callback.onResult(false)
    }

}
