/*
 * Runs one FtDocInfo query as a flow producer. It emits Loading, then holds the client's mutex
 * while it opens a socket to the host with a time limit and sends the commands in order until one
 * yields a processed response. That response string, or a communication-error code when there is
 * none, goes through the error-code check and is parsed into FtDocInfo, which is emitted as
 * Success. The socket is closed by use before the lock is released, and if any step throws,
 * nothing after Loading is emitted.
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
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtDocInfo, FailureType.NativeProtocol>>.collectFtDocInfo(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>
) {
    emit(Resource.Loading)

    client.run {

        log { Event.Info.Verbose("Connecting to $hostname:$port") }

        log { Event.Info.Verbose("Sending native protocol commands: ${commands.joinToString()}") }

        // The lock covers connecting, sending and reading, so two calls on the same client cannot
        // interleave their exchanges.
        val response = mutex.withLock {

            // The timeout bounds only the opening of the socket; the command writes and reads
            // below run without it.
            withTimeout(CONNECTION_TIMEOUT) {
                openSocket(this@run, hostname, port)
            }.use { connection ->

                val readChannel = connection.openReadChannel()
                val writeChannel = connection.openWriteChannel(autoFlush = true)

                var rawResponse: String? = null

                // The first command that yields a processed response ends the exchange
                for (command in commands) {

                    writeChannel.writeFully(command.toNativeProtocolCommandData())

                    // A null result from processRawResponse moves on to the next command, and a
                    // non-null one ends the loop.
                    rawResponse = readChannel.readFully().processRawResponse(
                        commands = commands,
                        currentCommand = command
                    ) ?: continue
                    break
                }

                // If commands is empty or every command gives null, this falls back to the
                // communication-error code.
                val nativeProtocolResponseCode = rawResponse ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value

                nativeProtocolResponseCode.checkErrorResponseCode()

                @Suppress("UNCHECKED_CAST")
                NativeProtocolResponse.FtDocInfo.from(nativeProtocolResponseCode) as NativeProtocolResponse.FtDocInfo
            }
        }

        Resource.Success(response).also {

            // Top-level logger, not the client's own
            sk.aldatra.kit.provider.nativeprotocol.client.log { Event.Info.Verbose("Native protocol call succeeded: $it") }

            emit(it)
        }
    }
}
