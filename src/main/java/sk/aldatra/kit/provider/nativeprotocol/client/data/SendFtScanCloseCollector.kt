/*
 * Sends native protocol commands over a single TCP connection and reports the outcome to a flow
 * collector. It emits Loading, then opens a socket while holding the client's mutex, which
 * serialises exchanges sharing that mutex. Commands are written one at a time until a response
 * yields a result. That raw response is checked for an error code before Success is logged and
 * emitted.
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
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SendFtScanCloseCollector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<String>,
) {

    suspend fun emitCommands(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>
    ) {
        collector.emit(Resource.Loading)
        // These log events are written before the mutex is acquired.
        client.log(connectLogEvent(hostname, port))

        client.log(commandsLogEvent(commands))
        client.mutex.withLock {
            // Only opening the connection is bounded by the timeout
            withTimeout(CONNECTION_TIMEOUT) {
                // The use block closes the socket afterwards, even when an exception is thrown.
                client.openSocket(hostname, port)
            }.use { socket ->
                val input = socket.openReadChannel()
                // Flushing after every write makes each command reach the peer before its response
                // is read.
                val output = socket.openWriteChannel(autoFlush = true)
                // Stays null when commands is empty or no response is processed.
                var result: String? = null
                // The first command whose response can be processed ends the exchange
                for (command in commands) {
                    output.writeFully(command.toNativeProtocolCommandData())
                    // A null result means the next command is tried.
                    result = input.readFully().processRawResponse(commands, command)
                    if (result != null) break
                }
                // If no command produced a result, the communication-error code is checked
                // instead.
                val rawResponse = result ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                rawResponse.checkErrorResponseCode()
            }
        }
        val response = Resource.Success(NativeProtocolResponse.General)
        log(response.successLogEvent())
        // Emitted only after the socket is closed and the lock is released.
        collector.emit(response)
    }
}
