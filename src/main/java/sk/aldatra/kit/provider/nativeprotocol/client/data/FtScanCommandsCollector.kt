/*
 * Runs native protocol FT scan commands as a flow body, emitting Loading and then a Success that
 * wraps the parsed scan result. The client's mutex is held for the whole connect, send and read
 * exchange, so calls sharing that client never interleave on the wire. Commands are tried in order
 * over one socket until processRawResponse returns a non-null string. That string, or the
 * communication error code if none does, is checked with checkErrorResponseCode before it is
 * parsed.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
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

/**
 * Collector for executing FT scan commands.
 * The commands are sent one by one over a single connection, and the first response that
 * could be processed is used as the result. If none of the commands gives such a response,
 * a communication error code is used instead.
 */
private class FtScanCommandsCollector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<out String>
) : suspend FlowCollector<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>>.() -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>>
    ) {
        // Loading is emitted before the lock is taken, so collectors see it even while another
        // call holds the mutex.
        collector.emit(Resource.Loading)
        client.log { LogConnectionStart(hostname = hostname, port = port) }
        client.log { LogCommands(commands = commands) }

        val response = client.mutex.withLock {
            // CONNECTION_TIMEOUT bounds only the opening of the socket; the writes and reads below
            // have no timeout here.
            val socket: Socket = withTimeout(CONNECTION_TIMEOUT) {
                openSocket(
                    client = client,
                    hostname = hostname,
                    port = port
                )
            }

            // use closes the socket when the block ends, whether it returns or throws.
            socket.use { connectedSocket ->
                val readChannel = connectedSocket.openReadChannel()
                // autoFlush sends each command at once, which matters because the loop waits for a
                // reply right after each write.
                val writeChannel = connectedSocket.openWriteChannel(autoFlush = true)

                var lastResponse: String? = null
                for (command in commands) {
                    writeChannel.writeFully(command.toNativeProtocolCommandData())
                    val rawResponse = readChannel.readFully()
                    lastResponse = rawResponse.processRawResponse(
                        commands = commands,
                        command = command
                    )
                    // The loop stops at the first usable reply: with three commands where the
                    // second gives a value, the third is never sent.
                    if (lastResponse != null) break
                }

                // If every command gave null, or commands is empty, the communication error code
                // becomes the response.
                val nonNullResponse = lastResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

                checkErrorResponseCode(nonNullResponse)
                NativeProtocolResponse.FtScanResult.from(rawValue = nonNullResponse) as NativeProtocolResponse.FtScanResult
            }
        }
        val result = Resource.Success(response)
        log { LogResult(result) }
        collector.emit(result)
    }
}
