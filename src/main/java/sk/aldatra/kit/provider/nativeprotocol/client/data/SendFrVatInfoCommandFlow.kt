/*
 * Runs a native protocol exchange over one TCP socket and emits the outcome as Resource values:
 * Loading first, then Success with the parsed VAT info. The client's mutex is held from connecting
 * until the socket closes, so exchanges sharing the client never interleave. Commands are sent one
 * at a time until a response processes to a non-null value, which is then error-checked and
 * parsed.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>.sendFrVatInfoCommandFlow(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>,
) {
    emit(Resource.Loading)
    client.log.invoke(ConnectingLogEvent(hostname, port))
    client.log.invoke(CommandsLogEvent(commands))
    // Other calls on the same client wait here until this socket has been closed.
    val response = client.mutex.withLock {
        // Only connecting is bounded by this timeout; the later reads and writes are not.
        withTimeout(CONNECTION_TIMEOUT) {
            connectSocket(client, hostname, port)
        }.use { socket ->
            val readChannel = socket.openReadChannel()
            val writeChannel = socket.openWriteChannel(autoFlush = true)

            // The first command whose response can be processed wins.
            val processedResponse = commands.firstNotNullOfOrNull { command ->
                writeChannel.writeFully(command.toNativeProtocolCommandData())
                val rawResponse = readChannel.readFully()
                // A null result moves on to the next command; if every command gives null, the
                // communication error code is used instead.
                rawResponse.processRawResponse(commands, command)
            } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

            checkErrorResponseCode(processedResponse)
            NativeProtocolResponse.FrVatInfo.from(processedResponse)
        }
    }
    Resource.Success(response).also { success ->
        log.invoke(ResponseLogEvent(success))
        emit(success)
    }
}
