/*
 * Sends a list of command strings to the device over a USB serial link and emits Loading, then
 * Success with the mapped response. Connecting, each write and read, and response parsing all run
 * inside the client's mutex, so calls from other coroutines on the same client cannot interleave.
 * Commands are sent in order until processRawResponse gives a non-null result. A communication
 * error code is the fallback when no command does. Any exception from connecting, I/O or parsing
 * leaves withLock, which releases the mutex, and propagates to the collector without a Success
 * emission.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

// Sends the commands one by one under the client's lock until one of them yields a response,
// then maps that response to the requested response type and emits it.
private suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendOrderPrintCommands(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) {
    // Loading is emitted before the lock is taken, so the collector sees it even while another
    // holder still has the device.
    emit(Resource.Loading)
    val result = client.mutex.withLock {
        // Connecting is bounded by CONNECTION_TIMEOUT; on expiry withTimeout throws and the mutex
        // is released.
        val usbSerialDevice: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) { connectDevice(client) }
        client.log { Event.Info.Verbose(commands.joinToString()) }
        // The null seed and the `result ?:` check stop sending once one command yields a response.
        // With commands A, B, C, if A gives null and B gives "x", C is never written and the
        // response is "x".
        val response =
            commands.fold<String, String?>(null) { result, item ->
                result ?: run {
                    val request = item.toNativeProtocolCommandData()
                    val receivedRaw = UsbSerialDeviceUtils.writeAndRead(
                        usbSerialDevice = usbSerialDevice,
                        requestWithStx = request,
                        timeout = when (item) {
                            // FtClose and FtCardStart get the long read timeout; every other
                            // command gets the short one.
                            NativeProtocolCommand.FtClose.command,
                            NativeProtocolCommand.FtCardStart.command,
                                -> USB_LONG_COMMAND_TIMEOUT
                            else -> USB_SHORT_COMMAND_TIMEOUT
                        },
                    )
                    // Raw bytes are decoded as windows-1250. processRawResponse receives the full
                    // command list and the current item, and a null return lets the next command
                    // be sent.
                    receivedRaw.toString(charset("windows-1250")).processRawResponse(commands, item)
                }
            } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        // The subject is General::class itself, so neither the Raw nor the Code branch matches it
        // and the else branch runs.
        when (NativeProtocolResponse.General::class) {
            NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(response)
            NativeProtocolResponse.Code::class -> NativeProtocolResponse.Code(NativeProtocolResponseCode.from(response))
            else -> {
                // This check runs on the chosen response text before any type-specific parsing.
                response.checkErrorResponseCode()
                when (NativeProtocolResponse.General::class) {
                    // This branch matches the subject and returns the General object without
                    // reading fields from the response.
                    NativeProtocolResponse.General::class -> NativeProtocolResponse.General
                    NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(response)
                    NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(response)
                    NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(response)
                    NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(response)
                    NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(response)
                    NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(response)
                    NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(response)
                    NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(response)
                    NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(response)
                    NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(response)
                    NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(response)
                    NativeProtocolResponse.FrPrinterTypes::class -> NativeProtocolResponse.FrPrinterTypes.from(response)
                    NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(response)
                    else -> throw NotImplementedError(
                        "Failed to process response - this native protocol response type is not implemented yet!",
                    )
                }
            }
        } as NativeProtocolResponse.General
    }
    // Success is logged and emitted after the lock has been released.
    Resource.Success(result).also {
        log { Event.Info.Verbose(it.toString()) }
        emit(it)
    }
}
