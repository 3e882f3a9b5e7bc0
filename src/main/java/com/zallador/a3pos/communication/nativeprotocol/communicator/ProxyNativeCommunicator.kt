/*
 * Forwards every NativeCommunicator call to an implementation chosen from the current printer and
 * communication configuration. The choice is made again on each call, so a configuration change
 * takes effect on the next command without recreating the proxy. A FiskalPro configuration that is
 * not valid, or any configuration other than FiskalPro or USB, falls back to the
 * missing-configuration communicator.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

import android.content.Context
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils

/**
 * Instance of "NativeCommunicator" which's implementation is determined by the actual printer configuration.
 * Use this communicator when you need to communicate with printers or other connected devices.
 */
class ProxyNativeCommunicator(private val context: Context) : NativeCommunicator {
    /**
     * Reads the configuration and builds a new communicator on every call; nothing is cached, so
     * two calls may reach different implementations.
     */
    private fun getInstance(): NativeCommunicator {
        return when (val c = PrinterAndCommunicationUtils.getConfiguration(context)) {
            is PrinterAndCommunicationConfiguration.FiskalPro -> if (c.isValid) FiscalProNativeCommunicator(c) else MissingConfigurationNativeCommunicator()
            is PrinterAndCommunicationConfiguration.Usb -> UsbNativeCommunicator(context)
            else -> MissingConfigurationNativeCommunicator()
        }
    }

    override fun isHostPinPad(): Boolean {
        return getInstance().isHostPinPad()
    }

    override fun send(commands: Array<out String>, listener: SimpleNativeListener) {
        getInstance().send(commands, listener)
    }

    override suspend fun isFixedFontPrinterConnected(): Boolean {
        return getInstance().isFixedFontPrinterConnected()
    }

    @Deprecated(
        "This method is necessary because of Java.",
        ReplaceWith("isFixedFontPrinterConnected()", "")
    )
    override fun isFixedFontPrinterConnectedWithCallback(callback: PrinterConnectionCallback) {
        getInstance().isFixedFontPrinterConnectedWithCallback(callback)
    }

}
