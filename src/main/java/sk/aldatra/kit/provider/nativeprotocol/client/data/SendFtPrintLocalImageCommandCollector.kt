/*
 * Sends an array of native protocol commands to one host over a single TCP connection and emits
 * the outcome into a flow as Resource values. Loading is emitted first, then the connection and
 * commands are logged, and the whole exchange runs under the client's mutex so calls sharing that
 * client do not interleave. Commands are written in order, each followed by reading its raw reply,
 * until one reply processes to a non-null code; that code, or the communication error code if none
 * does, is checked before a general response is wrapped in Success, logged and emitted.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlin.io.use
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

internal class SendFtPrintLocalImageCommandCollector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<String>,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<out NativeProtocolResponse.General, out FailureType.NativeProtocol>>,
    ) {
        collector.emit(Resource.Loading)
        client.log(ConnectingLogEvent(hostname, port))
        client.log(CommandsLogEvent(commands))

        val response = client.mutex.withLock {
            // Only opening the connection is bounded by CONNECTION_TIMEOUT; the writes and reads
            // below have no timeout, and use closes the socket when the block ends or throws.
            withTimeout(CONNECTION_TIMEOUT) {
                openConnection(client, hostname, port)
            }.use { socket ->
                val input = socket.openReadChannel()
                // autoFlush sends each command as soon as it is written, so its reply can be
                // awaited right after.
                val output = socket.openWriteChannel(autoFlush = true)

                // The first command yielding a processed response wins; otherwise a communication error is reported.
                val errorResponseCode = commands.firstNotNullOfOrNull { command ->
                    output.writeFully(command.toNativeProtocolCommandData())
                    val rawResponse = input.readFully()
                    processRawResponse(rawResponse, commands, command)
                } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

                errorResponseCode.checkErrorResponseCode()
                NativeProtocolResponse.General
            }
        }.let { Resource.Success(it) }

        log(SuccessLogEvent(response))
        collector.emit(response)
    }
}
