package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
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
 * A function to connect to the server using a TCP socket connection and send commands to the server.
 *
 * The connection attempt is limited by [CONNECTION_TIMEOUT].
 *
 * Emits the raw response.
 *
 * Internal use only.
 *
 * @param [hostname] the host name
 * @param [port] the port
 * @param [commands] the commands
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>.sendCommandsWithRawResponse(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<out String>
) {
    // Notify collector that we've started
    emit(Resource.Loading)

    client.log.invoke(ConnectingLog(hostname, port))
    client.log.invoke(CommandsLog(commands))

    // The client's mutex is held for the whole exchange, so only one connection per client runs at
    // a time.
    val success = client.mutex.withLock {
        // Only opening the socket is bounded by the timeout; the writes and reads below have no
        // limit here.
        withTimeout(CONNECTION_TIMEOUT) {
            openSocket(
                client = client,
                hostname = hostname,
                port = port
            )
        }.use { socket ->
            val input = socket.openReadChannel()
            // With autoFlush each command goes out at once, so the read below never waits on bytes
            // still buffered.
            val output = socket.openWriteChannel(autoFlush = true)

            // Stays null when commands is empty or no reply was accepted, which yields
            // ERROR_COMMUNICATION.
            var rawResponse: String? = null
            for (command in commands) {
                output.writeFully(
                    command.toNativeProtocolCommandData()
                )

                // Read response
                val received = input.readFully()
                rawResponse = received.processRawResponse(commands, command)

                // Hit! Stop!
                if (rawResponse != null) {
                    // The first accepted reply wins; the remaining commands are never sent.
                    break
                }
            }

            // We did not hit any answer? Just respond with error
            NativeProtocolResponse.Raw(rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value)
        }
    }

    // Log and notify collector
    val response = Resource.Success(success)
    log.invoke(SuccessLog(response))

    // Final item
    emit(response)
}
