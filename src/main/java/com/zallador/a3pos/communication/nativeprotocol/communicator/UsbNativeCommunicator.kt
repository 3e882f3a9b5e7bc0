/*
 * Talks to devices attached through the USB RS-232 device manager. Commands go to
 * NativeUsbClientAsyncTask, and its start and finish events are adapted to the
 * SimpleNativeListener contract. The fixed-font printer check needs a pin pad first and then asks
 * ManagerDataUtil about its external printer.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

import android.content.Context
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents
import com.zallador.a3pos.communication.fiscal.BNPOperationResult
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceManager
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceType
import com.zallador.a3pos.utils.ManagerDataUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UsbNativeCommunicator(private val context : Context) : NativeCommunicator {
    override fun isHostPinPad(): Boolean {
        return UsbRs232DeviceManager.INSTANCE().getDeviceByType(UsbRs232DeviceType.PIN_PAD) != null
    }

    override fun send(commands: Array<out String>, listener: SimpleNativeListener) {
        NativeUsbClientAsyncTask.sendNativeCommands(
            context,
            commands,
            object : BNPIServiceEvents {
                override fun onStart() {
                    super.onStart()
                    listener.onStart()
                }

                override fun onFinish(result: BNPOperationResult<*>?) {
                    // A null result becomes a response whose string and exception are both null.
                    listener.onFinish(NativeResponse(result?.responseString, result?.Exception))
                }
            }
        )
    }

    override suspend fun isFixedFontPrinterConnected(): Boolean {
        // Without a pin pad there is no external printer to query, so this returns false without
        // calling ManagerDataUtil.
        if (!isHostPinPad()) {
            return false
        }
        return with(ManagerDataUtil) { this@UsbNativeCommunicator.isPinPadExternalPrinterConnected() }
    }

    @Deprecated(
        "This method is necessary because of Java.",
        ReplaceWith("isFixedFontPrinterConnected()", "")
    )
    override fun isFixedFontPrinterConnectedWithCallback(callback: PrinterConnectionCallback) {
        // Runs the suspend check in a new Main-dispatcher scope, so the callback runs on the main
        // thread; the launched job is never kept or cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            callback.onResult(isFixedFontPrinterConnected())
        }
    }

}
