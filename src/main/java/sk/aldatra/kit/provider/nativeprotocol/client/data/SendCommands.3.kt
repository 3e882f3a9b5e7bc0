/*
 * Sends a sequence of text commands over one TCP socket and emits the parsed result as Resource
 * values in a flow. It emits Loading and logs the target and commands. Then, under the client's
 * mutex, it connects with a timeout, writes each command and reads its reply, stopping at the
 * first reply that processRawResponse turns into a value. That value, or a communication-error
 * code if no reply produced one, goes through checkErrorResponseCode and is parsed into
 * FtScanClose. The result is logged, then emitted wrapped in Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanClose
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend inline fun FlowCollector<Resource<FtScanClose, FailureType.NativeProtocol>>.sendCommands(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<out String>,
) {
    emit(Resource.Loading)
    client.log(ConnectionLog(hostname, port))
    client.log(CommandsLog(commands))
    // Holding the client's mutex keeps concurrent calls that share this client from running their
    // socket sessions at the same time.
    val response =
        client.mutex.withLock {
            val socket =
                withTimeout(CONNECTION_TIMEOUT) { ConnectSocket(client, hostname, port) }
            socket.use {
                val input = socket.openReadChannel()
                // With autoFlush, each command goes out at once, which matters because the read
                // right after it waits for the reply.
                val output = socket.openWriteChannel(autoFlush = true)
                var processedRawResponseValue: String? = null
                for (command in commands) {
                    output.writeFully(command.toNativeProtocolCommandData())
                    val rawResponseValue = input.readFully()
                    val currentRawResponseValue = processRawResponse(
                        rawResponse = rawResponseValue,
                        commands = commands,
                        command = command
                    )
                    if (currentRawResponseValue != null) {
                        // The first processed response ends the command sequence
                        processedRawResponseValue = currentRawResponseValue
                        break
                    }
                }
                // Falls back to the communication-error code when no reply was processed, for
                // example when commands is empty and the loop never runs.
                val rawResponse = processedRawResponseValue
                    ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                rawResponse.checkErrorResponseCode()
                FtScanClose.from(rawResponse)
            }
        }.let { Resource.Success(it) }
    log(SuccessLog(response))
    emit(response)
}
