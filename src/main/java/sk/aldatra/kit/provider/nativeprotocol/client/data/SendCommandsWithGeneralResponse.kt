/*
 * Runs a sequence of commands over one TCP connection and reports the outcome as a flow of
 * resources. It emits Loading and logs the target and commands. Then, while holding the client's
 * mutex so exchanges sharing that mutex do not overlap, it connects, writes each command and reads
 * its reply until a reply processes into a non-null response. If no command yields a response, the
 * communication error code is used in its place, so running out of commands goes through the same
 * error check as an error reply. On completion it logs and emits a Success carrying the general
 * response.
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

/**
 * Sends [commands] one by one over a socket connection until one of them yields a response
 * and emits the resulting general response.
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommands(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>,
) {
    emit(Resource.Loading)

    client.log(ConnectingLog(hostname, port))
    client.log(CommandsLog(commands))

    val response = client.mutex.withLock {
        // Only the connect step is bounded by CONNECTION_TIMEOUT; the writes and reads inside the
        // use block run outside this timeout.
        withTimeout(timeMillis = CONNECTION_TIMEOUT) {
            connect(
                client,
                hostname,
                port
            )
        }.use { socket ->
            val readChannel = socket.openReadChannel()
            // With autoFlush, each command is pushed to the socket as soon as it is written,
            // before its reply is read.
            val writeChannel = socket.openWriteChannel(autoFlush = true)
            var rawResponse: String? = null
            for (command in commands) {
                writeChannel.writeFully(command.toNativeProtocolCommandData())
                rawResponse = readFully(readChannel = readChannel).processRawResponse(
                    commands = commands,
                    command = command
                )
                // stop at the first command that produced a response
                if (rawResponse != null) {
                    break
                }
            }

            (rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value)
                .checkErrorResponseCode()

            NativeProtocolResponse.General
        }
    }

    val resource = Resource.Success(data = response)
    log(SuccessLog(resource))
    emit(resource)
}
