/*
 * Sends printer-type query commands over a TCP socket and emits the parsed result into a flow. It
 * emits Loading first, then holds the client's mutex while it opens a socket and tries each
 * command in order until one yields a processed response. It then checks that response for an
 * error code, parses it, logs it and emits Success.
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

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>>.emitFrPrinterTypes(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>,
) {
    // Loading is emitted before any logging or network work, so collectors see it even if
    // connecting fails.
    emit(Resource.Loading)
    client.log { connectionLog(hostname, port) }
    client.log { commandsLog(commands) }
    // The mutex is held for the whole socket session, so concurrent calls on the same client run
    // one at a time.
    val rawResponse = client.mutex.withLock {
        // Only opening the socket is bounded by CONNECTION_TIMEOUT; the reads and writes inside
        // use are not, and use closes the socket even if the loop throws.
        withTimeout(CONNECTION_TIMEOUT) {
            openSocket(
                client = client,
                hostname = hostname,
                port = port,
            )
        }.use { socket ->
            val readChannel = socket.openReadChannel()
            // autoFlush sends each writeFully immediately, which the following read depends on.
            val writeChannel = socket.openWriteChannel(autoFlush = true)
            var rawResponse: String? = null
            // Stop at the first command whose response could be processed
            for (command in commands) {
                writeChannel.writeFully(command.toNativeProtocolCommandData())
                val rawResponseData = readChannel.readFully()
                rawResponse = processRawResponse(
                    responseData = rawResponseData,
                    commands = commands,
                    command = command,
                )
                if (rawResponse != null) {
                    break
                }
            }
            // With an empty commands array, or when no response was processed, the
            // communication-error code value becomes the raw response.
            rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
        }
    }
    checkErrorResponseCode(rawResponse)
    val success = Resource.Success(
        NativeProtocolResponse.FrPrinterTypes.from(
            data = rawResponse,
        ) as NativeProtocolResponse.FrPrinterTypes
    )
    log { resultLog(success) }
    emit(success)
}
