/*
 * Sends native protocol commands one by one over a single TCP socket and emits the FtEkasa state
 * derived from the first processed reply. It emits Loading first, runs the exchange under the
 * client's mutex, and then maps the status code to a state that is logged and emitted as Success.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlin.io.use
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

private suspend fun FlowCollector<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>>.sendFtEkasaStateCommands(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>,
) {
    emit(Resource.Loading)
    client.log { Event.Info.Verbose("Connecting to $hostname:$port") }
    client.log { Event.Info.Verbose("Sending commands: ${commands.joinToString()}") }

    val response = client.mutex.withLock {
        // The timeout covers only opening the socket. Writes and reads inside use have no limit,
        // and the socket is closed when the block ends or throws.
        withTimeout(CONNECTION_TIMEOUT) {
            openSocket(client, hostname, port)
        }.use { socket ->
            val receiveChannel = socket.openReadChannel()
            // autoFlush sends each written command at once, so the read that follows can get its
            // reply.
            val sendChannel = socket.openWriteChannel(autoFlush = true)
            var status: String? = null

            // The first command that yields a processed response ends the exchange
            for (command in commands) {
                sendChannel.writeFully(command.toNativeProtocolCommandData())

                // A null result means this reply gave no status, so the loop goes on to the next
                // command.
                status = receiveChannel
                    .readFully()
                    .processRawResponse(commands, command)
                if (status != null) break
            }

            // If commands is empty or no reply gave a status, the communication-error code is
            // used.
            val code = status ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            code.checkErrorResponseCode()
            // The !! throws NullPointerException when from finds no state for the code.
            NativeProtocolResponse.FtEkasaState.from(code)!!
        }
    }

    val result = Resource.Success(response)
    log { Event.Info.Verbose("Native protocol result: $result") }
    emit(result)
}
