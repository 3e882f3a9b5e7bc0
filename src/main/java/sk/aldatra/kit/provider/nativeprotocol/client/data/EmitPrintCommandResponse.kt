/*
 * Sends a series of commands over a new TCP connection and emits Loading, then a Success holding a
 * general response. The client's mutex is held from connecting until the connection is closed.
 * Commands go out one at a time, and each reply is read before the next command is written. The
 * first reply that yields a response code ends the loop, and that code goes to
 * checkErrorResponseCode.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.emitPrintCommandResponse(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    vararg commands: String
) {
    emit(Resource.Loading)

    client.log(connectLog(hostname, port))
    client.log(commandsLog(commands))

    // Holding the lock for the whole exchange keeps two calls on the same client from using the
    // connection logic at once.
    val response = client.mutex.withLock {
        // The timeout covers only opening the connection, not the writes and reads inside use.
        withTimeout(CONNECTION_TIMEOUT) {
            openConnection(
                client = client,
                hostname = hostname,
                port = port
            )
        }.use { nativeProtocolConnection ->
            val input = nativeProtocolConnection.openReadChannel()
            // With autoFlush, each command is sent as soon as it is written, before the blocking
            // read waits for its reply.
            val output = nativeProtocolConnection.openWriteChannel(autoFlush = true)

            var rawResponseCode: String? = null
            for (command in commands) {
                val commandBytes = command.toNativeProtocolCommandData()
                output.writeFully(commandBytes)

                val rawResponse = input.readFully()
                rawResponseCode = rawResponse.processRawResponse(
                    commands, command
                )
                // A null code sends the next command, and any code skips the rest.
                if (rawResponseCode != null) {
                    break
                }
            }
            // No command produced a response code
            rawResponseCode = rawResponseCode ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            rawResponseCode.checkErrorResponseCode()
            NativeProtocolResponse.General
        }
    }
    val success = Resource.Success(response)

    log(successLog(success))

    emit(success)
}
