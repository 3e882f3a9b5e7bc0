/*
 * Emits Loading, then opens one socket while holding the client's mutex and writes the commands in
 * order, reading each full reply until processRawResponse yields a non-null code. If no command
 * yields a code, the communication-error code is used. That code is passed to
 * checkErrorResponseCode before a Success wrapping NativeProtocolResponse.General is emitted.
 * Calls that share this client's mutex never use their sockets at the same time.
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
import sk.aldatra.kit.tool.logging.Event

// Sends the commands one after another over a single connection until one of them yields a response code.
internal suspend fun FlowCollector<Resource<out NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendFiscalLocationFlow(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>
) {
    emit(Resource.Loading)
    client.log { Event.Info.Verbose("Connecting to $hostname:$port") }
    client.log { Event.Info.Verbose("Sending commands: ${commands.joinToString()}") }

    // The lock covers connecting, every write and read, and closing the socket; the block's last
    // value, General, becomes codeIt.
    val codeIt = client.mutex.withLock {
        // If connecting takes longer than CONNECTION_TIMEOUT, withTimeout throws
        // TimeoutCancellationException, so nothing is emitted after Loading.
        val socket = withTimeout(CONNECTION_TIMEOUT) {
            connectSocket(client, hostname, port)
        }
        socket.use {
            val readChannel = it.openReadChannel()
            // With autoFlush, each command reaches the socket before the reply is read.
            val writeChannel = it.openWriteChannel(autoFlush = true)

            var rawResponseCode: String? = null
            for (command in commands) {
                writeChannel.writeFully(command.toNativeProtocolCommandData())
                val responseRaw = readChannel.readFully()
                // A null result means no code yet, so the loop goes on to the next command.
                rawResponseCode = responseRaw.processRawResponse(commands, command)
                // break when appropriate raw response is given (no need to execute all commands in [commands] when code is found)
                if (rawResponseCode != null) {
                    break
                }
            }
            // Example: if both of two commands return null, or the array is empty, no code is
            // found and ERROR_COMMUNICATION is used.
            rawResponseCode = rawResponseCode ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            rawResponseCode.checkErrorResponseCode()
            NativeProtocolResponse.General
        }
    }
    val success = Resource.Success(codeIt)
    log { Event.Info.Verbose("Native protocol response: $success") }
    emit(success)
}
