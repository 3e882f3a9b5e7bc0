/*
 * Sends a sequence of native protocol command strings to a USB serial device and turns the
 * device's answer into a typed response emitted into a flow. It emits Loading first. Then, while
 * holding the client's mutex, it connects the device, writes each command and reads the reply
 * until one reply is accepted. It maps that reply to the reified Result type. Raw and Code results
 * take the reply as it is, while every other type first passes an error-code check that can throw.
 * The Success resource is logged and emitted only after the lock is released.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import com.felhr.usbserial.UsbSerialDevice
import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.Code
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FrDrawer
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FrInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FrPrinterTypes
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FrStat
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FrVatInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtDocInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtEkasaState
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtErrUid
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanClose
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanOpen
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanRead
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanResult
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.General
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.Raw
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.common.NativeProtocolException
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtCardStart
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtClose
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.Resource

@Throws(NativeProtocolException::class)
private suspend inline fun <reified Result : NativeProtocolResponse> FlowCollector<Resource<Result>>.sendCommandsFlow(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>,
) {
    // Loading is emitted before the lock is taken, so collectors see it even while another call is
    // holding the mutex.
    emit(Resource.Loading)

    // The mutex covers connect, all writes and reads, and the mapping, so exchanges from
    // concurrent collectors on the same client never interleave on the device; the block's last
    // expression is the response.
    val response = client.mutex.withLock {
        // If connecting takes longer than CONNECTION_TIMEOUT, withTimeout throws and no command is
        // sent.
        val device: UsbSerialDevice = withTimeout(CONNECTION_TIMEOUT) { client.connectDevice() }

        client.log { commands.joinToString() }
        // This default is used when no reply is accepted, for example with an empty commands array
        // or when every processRawResponse call returns null. Code results then report
        // ERROR_COMMUNICATION, and other types pass it to checkErrorResponseCode.
        var rawResponse: String = NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        for (command in commands) {
            val requestData = command.toNativeProtocolCommandData()

            // FtClose and FtCardStart get the long timeout; every other command uses the short
            // one.
            val writeTimeout = when (command) {
                FtClose.command, FtCardStart.command -> USB_LONG_COMMAND_TIMEOUT
                else -> USB_SHORT_COMMAND_TIMEOUT
            }

            val responseData = UsbSerialDeviceUtils.writeAndRead(device, requestData, writeTimeout)
            // Reply bytes are decoded as windows-1250 before any parsing.
            val stringResponseData = responseData.toString(Charset.forName("windows-1250"))

            // processRawResponse receives the whole command list as well as the current command. A
            // non-null result ends the loop and becomes the response, while null moves on to the
            // next command.
            val processedResponse = stringResponseData.processRawResponse(commands, command)
            if (processedResponse != null) {
                rawResponse = processedResponse
                break
            }
        }

        // Matching uses exact class equality on the reified type, so a subtype of a listed
        // response class falls through to the else branch.
        when (Result::class) {
            Raw::class -> Raw(rawResponse)
            Code::class -> Code(NativeProtocolResponseCode.from(rawResponse))
            else -> {
                // Every other response type requires a successful response code
                rawResponse.checkErrorResponseCode()
                when (Result::class) {
                    // General holds no data; returning it only signals that the code check passed.
                    General::class -> General
                    FrInfo::class -> FrInfo.from(rawResponse)
                    FrVatInfo::class -> FrVatInfo.from(rawResponse)
                    FrDrawer::class -> FrDrawer.from(rawResponse)
                    FtCardInfo::class -> FtCardInfo.from(rawResponse)
                    FtDocInfo::class -> FtDocInfo.from(rawResponse)
                    FtErrUid::class -> FtErrUid.from(rawResponse)
                    FtScanRead::class -> FtScanRead.from(rawResponse)
                    FtScanOpen::class -> FtScanOpen.from(rawResponse)
                    FtScanClose::class -> FtScanClose.from(rawResponse)
                    FtScanResult::class -> FtScanResult.from(rawResponse)
                    FtEkasaState::class -> FtEkasaState.from(rawResponse)
                    FrPrinterTypes::class -> FrPrinterTypes.from(rawResponse)
                    FrStat::class -> FrStat.from(rawResponse)
                    else -> throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                }
            }
        } as Result
    }

    // Log the result and emit it
    val resource = Resource.Success(response)
    // Logging and emitting happen outside withLock, so a slow collector does not keep other
    // callers waiting on the device.
    log { resource.toString() }
    emit(resource)
}
