/*
 * Sends a series of native protocol command strings over a USB serial device and reports the
 * outcome to a flow collector, first Loading and then Success. While holding the client's mutex,
 * it opens the device and writes each command in turn until processRawResponse returns a result.
 * It then closes the device and converts the text into the response type chosen by the reified
 * type parameter. Exceptions from opening, writing or parsing propagate to the caller and release
 * the mutex, so no Success is emitted.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * The function is inline with a reified parameter so that TResponseSpec::class can be compared at
 * runtime to pick the parser.
 */
internal suspend inline fun <reified TResponseSpec : NativeProtocolResponse.FrPrinterTypes> UsbRs232NativeProtocolClient.collectFrPrinterTypesCommand(
    collector: FlowCollector<Resource<TResponseSpec, FailureType.NativeProtocol>>,
    commands: Array<String>,
) {
    // Loading is emitted before the lock is taken, so collectors see it even while another call
    // holds the device.
    collector.emit(Resource.Loading)
    // The mutex keeps calls on this client from opening and using the device at the same time, and
    // the block's value becomes the typed response.
    val responseBody: TResponseSpec = mutex.withLock {
        var rawResponse: String? = null
        // If opening takes longer than CONNECTION_TIMEOUT, withTimeout throws and cancels the call
        // before any command is sent.
        val device: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) {
            UsbSerialDeviceUtils.openDevice(usbManager, usbSerialDeviceOpenArgs)
        }
        // The finally block closes the device whether the loop finishes, breaks or throws.
        try {
        log { Event.Info.Verbose("Sending native protocol commands: ${commands.joinToString()}") }
        // The first command that yields a processed response ends the sequence
        for (nativeProtocolCommand in commands) {
            val commandData = nativeProtocolCommand.toNativeProtocolCommandData()
            // Closing and card start use the long timeout
            val timeout = when {
                (nativeProtocolCommand == NativeProtocolCommand.FtClose.command) -> USB_LONG_COMMAND_TIMEOUT
                (nativeProtocolCommand == NativeProtocolCommand.FtCardStart.command) -> USB_LONG_COMMAND_TIMEOUT
                else -> USB_SHORT_COMMAND_TIMEOUT
            }
            // For example, the FtClose and FtCardStart command strings wait
            // USB_LONG_COMMAND_TIMEOUT, and every other command waits USB_SHORT_COMMAND_TIMEOUT.
            val response = UsbSerialDeviceUtils.writeAndRead(device, commandData, timeout)
            // The reply bytes are decoded as windows-1250. A null result means this reply did not
            // settle the sequence, so the loop moves to the next command.
            rawResponse = processRawResponse(String(response, Charset.forName("windows-1250")), commands, nativeProtocolCommand)
            if (rawResponse != null) break
        }
        } finally {
            device.close()
        }
        // For example, with commands ["A", "B"], if neither reply gives a result, the
        // ERROR_COMMUNICATION code text stands in as the response.
        val result: String = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        // Mapped by the requested response type
        when (TResponseSpec::class) {
            // Raw and Code wrap the text directly, so error codes reach the caller without going
            // through checkErrorResponseCode.
            NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(result) as TResponseSpec
            NativeProtocolResponse.Code::class -> NativeProtocolResponse.Code(NativeProtocolResponseCode.from(result)) as TResponseSpec
            else -> {
                // Every typed parse below first passes the text through checkErrorResponseCode.
                checkErrorResponseCode(result)
                when (TResponseSpec::class) {
                    NativeProtocolResponse.General::class -> NativeProtocolResponse.General as TResponseSpec
                    NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(result) as TResponseSpec
                    NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(result) as TResponseSpec
                    NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(result) as TResponseSpec
                    NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(result) as TResponseSpec
                    NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(result) as TResponseSpec
                    NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(result) as TResponseSpec
                    NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(result) as TResponseSpec
                    NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(result) as TResponseSpec
                    NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(result) as TResponseSpec
                    NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(result) as TResponseSpec
                    NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(result) as TResponseSpec
                    NativeProtocolResponse.FrPrinterTypes::class -> NativeProtocolResponse.FrPrinterTypes.from(result) as TResponseSpec
                    NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(result) as TResponseSpec
                    else -> throw kotlin.NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                }
            }
        }
    }
    val success = Resource.Success(responseBody)
    // The result is logged and emitted only after the lock is released, so a slow collector does
    // not hold up other device calls.
    sk.aldatra.kit.provider.nativeprotocol.client.log { Event.Info.Verbose("Native protocol response: $success") }
    collector.emit(success)
}
