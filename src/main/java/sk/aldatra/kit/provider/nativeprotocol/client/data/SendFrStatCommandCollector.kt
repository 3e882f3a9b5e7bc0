/*
 * Runs an FR status request as a suspend extension on a flow collector. It first emits Loading and
 * logs the target and commands. Then, under the client's mutex, it connects a socket, sends
 * commands until one yields a response code, checks that code and parses it into an FrStat result.
 * That result is emitted as Success and closes the flow's output. The socket is closed by use when
 * the block ends.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

import kotlin.io.use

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

class SendFrStatCommandCollector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<String>
) : suspend FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>.() -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>
    ) {
        collector.emit(Resource.Loading)
        client.log(ConnectingLog(hostname, port))
        client.log(CommandsLog(commands))

        // The lock covers connecting, exchanging and closing, so collectors that share this client
        // run their exchanges one after another.
        client.mutex.withLock {
            // Only the connect is bounded by CONNECTION_TIMEOUT. The command exchange after it
            // runs without this limit.
            withTimeout(CONNECTION_TIMEOUT) {
                connectSocket(client, hostname, port)
            }.use { socket ->
                val responseCode: String = exchange(socket)
                responseCode.checkErrorResponseCode()
                NativeProtocolResponse.FrStat.from(responseCode)!!
            }
        }.let { response ->
            Resource.Success(response).also { success ->
                log(ResponseSuccessLog(success))
            }
        }.also {
            collector.emit(it)
        }
    }

    // Sends the commands one by one until one of them yields a processed response.
    private suspend fun exchange(socket: Socket): String {
        val readChannel = socket.openReadChannel()
        // Passing true turns on auto-flush, so each command reaches the peer before readFully
        // waits for its reply.
        val writeChannel = socket.openWriteChannel(true)
        // For example, with commands ["A", "B"], if A's reply processes to null, B is sent on the
        // same socket. If B's reply also gives null, the loop ends.
        for (command in commands) {
            val commandBytes: ByteArray = command.toNativeProtocolCommandData()
            writeChannel.writeFully(commandBytes)
            val rawResponse: String = readFully(readChannel)
            val responseCode: String? = processRawResponse(
                rawResponse,
                commands,
                command
            )
            if (responseCode != null) {
                return responseCode
            }
        }
        // Reached when commands is empty or no reply produced a code. This yields the
        // communication-error code, which the caller then passes to checkErrorResponseCode.
        return NativeProtocolResponseCode.ERROR_COMMUNICATION.value
    }
}
