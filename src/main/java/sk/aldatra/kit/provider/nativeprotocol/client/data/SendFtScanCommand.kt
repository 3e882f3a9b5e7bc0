/*
 * Sends a list of commands over one TCP connection and emits the parsed scan reading to a flow,
 * first as Loading and then as Success. Commands go out one at a time, and each reply is read
 * before the next command is sent. The first reply that processRawResponse accepts ends the loop.
 * Nothing here catches failures from the socket, the checks or the parsing.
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
import sk.aldatra.kit.provider.nativeprotocol.client.log as clientLog
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun TcpIpNativeProtocolClient.sendFtScanCommand(
    collector: FlowCollector<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>>,
    hostname: String,
    port: Int,
    commands: Array<String>
) {
    collector.emit(value = Resource.Loading)
    log(connectionInfoEvent(hostname, port))
    log(commandsInfoEvent(commands))
    // The lock spans connecting, every write and read, and closing the socket, so another call on
    // this client waits until the whole exchange is done.
    val response = mutex.withLock {
        // The timeout bounds only opening the socket; reads and writes inside use are not
        // time-limited here.
        withTimeout(CONNECTION_TIMEOUT) {
            connectSocket(hostname, port)
        }.use { socket ->
            val receiver = socket.openReadChannel()
            // autoFlush pushes each command out immediately, so the device has it before readFully
            // starts waiting for the reply.
            val sender = socket.openWriteChannel(autoFlush = true)
            var receiverData: String? = null
            // For example, with three commands where the reply to the second is accepted, the
            // third is never sent.
            for (command in commands) {
                sender.writeFully(command.toNativeProtocolCommandData())
                val line = processRawResponse(
                    rawResponse = receiver.readFully(),
                    commands = commands,
                    lastCommand = command
                )
                if (line != null) {
                    receiverData = line
                    break
                }
            }
            // No command produced a usable reply: fall back to the communication error code.
            val receiverDataValue = receiverData ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            // The check also runs on the fallback code.
            checkErrorResponseCode(receiverDataValue)
            // A null parse result throws here, while use still closes the socket.
            NativeProtocolResponse.FtScanRead.from(receiverDataValue)!!
        }
    }
    val success = Resource.Success(data = response)
    clientLog(successEvent(success))
    collector.emit(value = success)
}
