/*
 * Sends native protocol commands over one TCP socket and maps the first response code to an
 * FrDrawer result. Loading is emitted before any network work. Each command is written and its
 * reply parsed, in order, until one reply yields a code. That code is checked, mapped and emitted
 * as Success. Nothing here catches exceptions, so any failure reaches the collector as an
 * exception, not as a resource.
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

@Suppress("CyclomaticComplexMethod")
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrDrawer, FailureType.NativeProtocol>>.sendFrDrawerCommands(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>
) {
    emit(Resource.Loading)
    client.log { connectingLog(hostname, port) }
    client.log { commandsLog(commands) }

    // The client's mutex is held for the whole exchange, so calls on the same client never share
    // the connection at the same time.
    val data = client.mutex.withLock {
        // The timeout covers only opening the socket, not the reads and writes after it.
        withTimeout(CONNECTION_TIMEOUT) {
            openSocket(client, hostname, port)
        }.use { socket ->
            val readChannel = socket.openReadChannel()
            // Auto-flush sends each command immediately, so the following read does not wait on
            // data still held in a buffer.
            val writeChannel = socket.openWriteChannel(autoFlush = true)

            // Commands are sent one by one until the first one yields a response code
            var lastResponseCode: String? = null
            for (command in commands) {
                writeChannel.writeFully(command.toNativeProtocolCommandData())
                val response = readChannel.readFully()

                val responseCode: String? = processRawResponse(
                    response,
                    commands,
                    command
                )
                if (responseCode != null) {
                    lastResponseCode = responseCode
                    break
                }
            }

            // If no reply yields a code, including when commands is empty, the communication-error
            // code is used.
            val code = lastResponseCode ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            code.checkErrorResponseCode()

            // The !! throws if the code has no FrDrawer mapping.
            NativeProtocolResponse.FrDrawer.from(code)!!
        }
    }

    val resource = Resource.Success(data)
    log { successLog(resource) }
    emit(resource)
}
