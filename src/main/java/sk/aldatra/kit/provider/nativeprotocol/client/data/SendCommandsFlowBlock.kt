/*
 * Sends a series of native protocol commands to one host over a new TCP connection and reports the
 * result to a flow collector. Loading is emitted first. Then, while holding the client's mutex, it
 * connects under a timeout and writes each command, reading its reply, until one reply yields a
 * non-null result. The socket is closed when the exchange ends, and Success is emitted after the
 * lock is released.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.aSocket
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
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * The client supplies the selector manager, mutex and logging that this block uses.
 */
internal class SendCommandsFlowBlock(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private val commands: Array<out String>,
) {

    suspend fun collectCommands(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>
    ) {
        collector.emit(Resource.Loading)
        client.log { Event.Info.Verbose("Connecting to $hostname:$port...") }
        client.log { Event.Info.Verbose("Sending commands: ${commands.joinToString()}") }
        // The lock makes exchanges through the same client run one at a time.
        val generalResponse = client.mutex.withLock {
            // Only the connection is bounded by the timeout; the exchange runs on the open socket.
            val socket = withTimeout(CONNECTION_TIMEOUT) {
                aSocket(client.selectorManager).tcp().connect(hostname, port)
            }
            socket.use {
                val readChannel = it.openReadChannel()
                // With autoFlush on, each written command goes out at once, so the read that
                // follows does not wait on unsent data.
                val writeChannel = it.openWriteChannel(autoFlush = true)
                // The first command that yields a response ends the exchange.
                val resultRawData = run {
                    // For example, with three commands where the second reply gives a non-null
                    // result, the third command is never written.
                    commands.forEach { command ->
                        writeChannel.writeFully(command.toNativeProtocolCommandData())
                        val rawData = readChannel.readFully()
                        rawData.processRawResponse(
                            commands,
                            command
                        )?.let { rawResponse ->
                            return@run rawResponse
                        }
                    }
                    // Reached when every reply is processed to null, which includes an empty
                    // commands array.
                    NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                }
                resultRawData.checkErrorResponseCode()
                NativeProtocolResponse.General
            }
        }
        val response = Resource.Success(
            generalResponse
        )
        log { Event.Info.Verbose("Native protocol call finished: $response") }
        collector.emit(response)
    }
}
