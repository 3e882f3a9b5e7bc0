/*
 * Sends native protocol commands over a fresh TCP connection and emits the outcome to a flow
 * collector: Loading first, then Success with the parsed card info. collect holds the client's
 * mutex for the whole exchange, so calls sharing one client never overlap, and hands the chosen
 * raw response to mapResponse for checking and parsing.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.aSocket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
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

internal class SendFtCardInfoCommandCollector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<String>,
) {

    suspend fun collect(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>
    ) {
        // Loading is emitted before logging and locking, so collectors see it even while this call
        // waits for the mutex.
        collector.emit(Resource.Loading)
        client.log { Event.Info.Verbose("Native protocol call to $hostname:$port") }
        client.log { Event.Info.Verbose("Native protocol commands: ${commands.joinToString()}") }
        client.mutex.withLock {
            // Only the connect step is bounded by CONNECTION_TIMEOUT; the writes and reads that
            // follow have no timeout here.
            withTimeout(CONNECTION_TIMEOUT) {
                aSocket(client.selectorManager).tcp().connect(hostname, port)
            }.use { socket ->
                val readChannel = socket.openReadChannel()
                // With autoFlush each writeFully is pushed to the socket at once, so a command is
                // not left buffered while readFully waits for its reply.
                val writeChannel = socket.openWriteChannel(autoFlush = true)
                // Commands are sent one by one until one of them yields a processed response.
                val rawResponse = commands.firstNotNullOfOrNull { command ->
                    writeChannel.writeFully(command.toNativeProtocolCommandData())
                    // Receives the whole command list and the current command; a null result moves
                    // on to the next command, and if every command yields null the
                    // communication-error code is used instead.
                    processRawResponse(readChannel.readFully(), commands, command)
                } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                mapResponse(rawResponse)
            }
        }
            .let { Resource.Success(it) }
            .also { success -> log { Event.Info.Verbose("Native protocol call succeeded: $success") } }
            .also { collector.emit(it) }
    }

    private fun mapResponse(
        response: String,
    ): NativeProtocolResponse.FtCardInfo {
        checkErrorResponseCode(response)
        return NativeProtocolResponse.FtCardInfo.from(response)
    }
}
