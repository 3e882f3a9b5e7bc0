/*
 * Sends a sequence of native protocol commands to a USB RS232 device and emits the outcome as a
 * flow of Resource values. Loading is emitted first. The client's mutex is then held while the
 * device is connected within CONNECTION_TIMEOUT and each command is written and its reply read in
 * order. The first command whose reply yields a result ends the loop. That result, or the
 * communication error code when none was produced, is passed to checkErrorResponseCode before a
 * logged Success is emitted.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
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

/**
 * @param commands processed from the first index
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.emitCommandsResponse(
    client: UsbRs232NativeProtocolClient,
    commands: Array<String>
) {
    // Loading is emitted before the lock is awaited, so collectors see it even while another call
    // holds the mutex.
    emit(Resource.Loading)
    // Holding the client's mutex keeps concurrent calls from interleaving writes and reads on the
    // same device.
    client.mutex.withLock {
        // If connecting takes longer than CONNECTION_TIMEOUT, withTimeout cancels it with a
        // TimeoutCancellationException.
        val usbSerialDevice = withTimeout(CONNECTION_TIMEOUT) { connectDevice(client) }
        var result: String? = null
        client.log(commandsLog(commands))
        for (command in commands) {
            // Closing and card start commands take longer to answer
            val responseBytes = UsbSerialDeviceUtils.writeAndRead(
                usbSerialDevice,
                command.toNativeProtocolCommandData(),
                if (command == NativeProtocolCommand.FtClose.command || command == NativeProtocolCommand.FtCardStart.command) {
                    USB_LONG_COMMAND_TIMEOUT
                } else {
                    USB_SHORT_COMMAND_TIMEOUT
                }
            )
            // Reply bytes are decoded as windows-1250 text before parsing.
            val stringResponse = responseBytes.toString(charset("windows-1250"))
            // processRawResponse receives the whole command array and the current command; a null
            // return means the next command should be sent.
            result = stringResponse.processRawResponse(
                commands = commands,
                command = command
            )
            // For example, with three commands and a result after the second, the third is never
            // sent. With an empty array or all-null results, ERROR_COMMUNICATION's value is
            // checked instead.
            if (result != null) {
                break
            }
        }
        (result ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value)
            .checkErrorResponseCode()
        NativeProtocolResponse.General
    }.let { Resource.Success(it) }.also { response ->
        log(response.successLog)
    }.let { success ->
        emit(success)
    }
}
