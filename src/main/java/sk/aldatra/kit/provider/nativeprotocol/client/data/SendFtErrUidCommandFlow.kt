/*
 * Sends a series of native-protocol commands over one TCP connection and emits the outcome to a
 * flow collector. Loading is emitted first. The client's mutex is then held for the whole
 * exchange, so the exchange does not interleave with others that take the same mutex. Commands go
 * out in array order, and each reply is read before the next command is sent; the first command
 * whose processed reply is non-null ends the loop. The chosen code is checked and parsed into an
 * FtErrUid response, which is logged and emitted as success after the lock is released.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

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

internal class SendFtErrUidCommandFlow(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<String>,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>,
    ) {
        collector.emit(Resource.Loading)

        val mutex = client.mutex
        client.log { ConnectingLog(hostname, port) }
        client.log { CommandsLog(commands) }

        mutex.withLock {
            // Only the connect step is time-limited. If it exceeds CONNECTION_TIMEOUT, withTimeout
            // throws and no command is sent.
            withTimeout(CONNECTION_TIMEOUT) {
                connectSocket(client, hostname, port)
            }.use { socket ->
                val readChannel = socket.openReadChannel()
                // Auto-flush pushes each command to the socket immediately, so the following read
                // does not wait on buffered, unsent bytes.
                val writeChannel = socket.openWriteChannel(autoFlush = true)
                var rawResponse: String? = null

                for (command in commands) {
                    val nativeProtocolCommand = command.toNativeProtocolCommandData()

                    writeChannel.writeFully(nativeProtocolCommand)
                    val rawMessage = readFully(readChannel)
                    rawResponse = processRawResponse(rawMessage, commands, command)
                    if (rawResponse != null) {
                        break
                    }
                }

                // No command yielded a response: report a communication error.
                val responseCode = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                responseCode.checkErrorResponseCode()
                // The cast narrows the parsed response to FtErrUid; any other subtype would throw
                // ClassCastException.
                NativeProtocolResponse.FtErrUid.from(responseCode) as NativeProtocolResponse.FtErrUid
            }
        }.also { response ->
            val result = Resource.Success(response)
            log { SuccessLog(result) }
            collector.emit(result)
        }
    }
}
