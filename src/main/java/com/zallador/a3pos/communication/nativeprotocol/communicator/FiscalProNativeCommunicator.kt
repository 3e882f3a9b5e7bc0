/*
 * Sends native protocol command strings to a FiskalPro device at the configured IPv4 address and
 * reports whether a fixed-font printer is usable. Results from NativeAsyncTask reach the caller's
 * SimpleNativeListener as a NativeResponse, and the printer check depends on which FiskalPro
 * configuration subtype was supplied.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents
import com.zallador.a3pos.communication.fiscal.BNPOperationResult
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.ManagerDataUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FiscalProNativeCommunicator(
        private val configuration: PrinterAndCommunicationConfiguration.FiskalPro
) : NativeCommunicator {

    override fun isHostPinPad(): Boolean {
        return configuration is PrinterAndCommunicationConfiguration.FiskalPro.PinPad
    }

    override fun send(commands: Array<out String>, listener: SimpleNativeListener) {
        // onStart runs the interface's own default before notifying the listener; onFinish turns a
        // null result into a NativeResponse whose response string and exception are both null.
        NativeAsyncTask.sendNativeCommands(configuration.ipv4address, commands, object : BNPIServiceEvents {
            override fun onStart() {
                super.onStart()
                listener.onStart()
            }

            override fun onFinish(result: BNPOperationResult<*>?) {
                listener.onFinish(
                    NativeResponse(
                        result?.responseString,
                        result?.Exception
                    )
                )
            }
        })
    }

    override suspend fun isFixedFontPrinterConnected(): Boolean {
        if (isHostPinPad())
            // Vx pin pads report true without asking; other pin pad types defer to
            // ManagerDataUtil, with this communicator passed as the receiver. Configurations that
            // are not pin pads return false.
            if(configuration is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx) {
                return true
            } else {
                return with(ManagerDataUtil) { this@FiscalProNativeCommunicator.isPinPadExternalPrinterConnected() }
            }
        else return false
    }

    @Suppress("DeferredResultUnused")
    @Deprecated(
        message = "This method is necessary because of Java.",
        replaceWith = ReplaceWith("isFixedFontPrinterConnected()")
    )
    override fun isFixedFontPrinterConnectedWithCallback(callback: PrinterConnectionCallback) {
        // Runs the suspend check in a new scope on the Main dispatcher, so the callback fires
        // there, after this method has already returned.
        CoroutineScope(Dispatchers.Main).launch {
            callback.onResult(
                isFixedFontPrinterConnected()
            )
        }
    }

}
