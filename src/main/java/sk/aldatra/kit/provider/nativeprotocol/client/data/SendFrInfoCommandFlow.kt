/*
 * Sends native protocol commands over a new TCP connection and emits the outcome to a flow
 * collector as Resource states. Loading is emitted first, and the exchange runs while holding the
 * client's mutex. Commands go out in order until one yields a response code. That code is checked,
 * turned into an FrInfo response and emitted as Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.aSocket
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

suspend fun FlowCollector<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>.sendFrInfoCommand(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>
) {
    emit(Resource.Loading)
    client.log { Event.Info.Verbose("Connecting to $hostname:$port...") }
    client.log { Event.Info.Verbose("Sending native protocol commands: ${commands.joinToString()}") }
    // The lock covers connecting, the whole exchange and closing the socket, so another caller
    // holding the same mutex waits until this socket is released.
    val response = client.mutex.withLock {
        // Only the connect is bounded by CONNECTION_TIMEOUT, and a timeout throws out of this
        // function before Success is emitted.
        withTimeout(CONNECTION_TIMEOUT) {
            aSocket(client.selectorManager).tcp().connect(hostname, port)
        }.use { socket ->
            val readChannel = socket.openReadChannel()
            val writeChannel = socket.openWriteChannel(autoFlush = true)
            // The first command that yields a processed response ends the exchange
            var responseCode: String? = null
            for (command in commands) {
                writeChannel.writeFully(command.toNativeProtocolCommandData())
                // Each reply is read in full before the next command is written, and a null result
                // moves on to the next command.
                responseCode = readFully(readChannel).processRawResponse(commands, command)
                if (responseCode != null) break
            }
            // If the array is empty or every command gave null, the exchange counts as a
            // communication error.
            val code = responseCode ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            code.checkErrorResponseCode()
            NativeProtocolResponse.FrInfo.from(code)
        }
    }
    val success = Resource.Success(response)
    log { Event.Info.Verbose("Native protocol call succeeded: $success") }
    emit(success)
}
