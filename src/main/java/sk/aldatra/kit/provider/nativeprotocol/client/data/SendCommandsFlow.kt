/*
 * Runs one native protocol exchange as a flow. It emits Loading and logs the target and commands,
 * then takes the client's mutex and opens a socket within a connection timeout. It writes commands
 * and reads replies until one yields a response string. That string becomes the caller's reified
 * response type: Raw and Code wrap it directly, while every other type first goes through
 * checkErrorResponseCode and is then parsed. The result is wrapped in Resource.Success, logged and
 * emitted; no exception is caught here, so failures from connecting, I/O, checking or parsing
 * leave the function.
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

/**
 * Sends a list of commands to the ekasa device over a single TCP socket
 * connection.
 *
 * The commands are transmitted sequentially over the shared connection. For
 * each command the flow waits for the device's response.
 * The loop iterates over [commands] and uses the first processed response;
 * if no command yields one, the communication error code is used instead.
 */
internal suspend inline fun <reified NPR : NativeProtocolResponse.General> FlowCollector<Resource<NPR, FailureType.NativeProtocol>>.sendCommandsFlow(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>
) {
    // Loading is emitted before the lock is requested, so collectors see it even while another
    // exchange holds the mutex.
    emit(Resource.Loading)
    client.log { ConnectingEvent(hostname = hostname, port = port) }
    client.log { SendingCommandsEvent(commands = commands) }
    // The mutex serializes whole exchanges on this client, so flows sharing it never interleave
    // their connects, writes and reads. It stays held until the response has been typed and the
    // socket closed.
    val result = client.mutex.withLock {
        // If connecting takes longer than CONNECTION_TIMEOUT, withTimeout throws and the exception
        // leaves both the lock block and the flow.
        val socket = withTimeout(CONNECTION_TIMEOUT) {
            connectSocket(client, hostname, port)
        }
        // use closes the socket whether typing the response succeeds or throws.
        socket.use {
            val readChannel = it.openReadChannel()
            // With autoFlush, each writeFully is flushed so the command can reach the device
            // before readFully waits for its reply.
            val writeChannel = it.openWriteChannel(autoFlush = true)
            // Example: with commands [A, B], if A's processed reply is null, B is written and
            // read, and a reply "x" from B becomes the result. If both are null, the communication
            // error code value is used. Once a value exists, later commands are neither written
            // nor read.
            val response = commands.fold(
                initial = null,
                operation = { accumulator: String?, command: String ->
                    if (accumulator != null) {
                        // Previous try was successful, reuse the result and omit next steps.
                        return@fold accumulator
                    }
                    writeChannel.writeFully(command.toNativeProtocolCommandData())
                    val rawResponse = readChannel.readFully()
                    processRawResponse(rawResponse, commands, command)
                }
            ) ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            // NPR is reified, so its runtime class picks the conversion, and each cast holds
            // because every branch builds the class it matched.
            when (val type = NPR::class) {
                NativeProtocolResponse.Raw::class -> {
                    NativeProtocolResponse.Raw(response) as NPR
                }
                NativeProtocolResponse.Code::class -> {
                    NativeProtocolResponse.Code(NativeProtocolResponseCode.from(response)) as NPR
                }
                else -> {
                    // Unlike Raw and Code, all remaining types pass the string, including the
                    // fallback error code, through checkErrorResponseCode before any parsing.
                    response.checkErrorResponseCode()
                    when (type) {
                        // General carries no payload, so the string is not parsed.
                        NativeProtocolResponse.General::class,
                        -> NativeProtocolResponse.General
                        // Each remaining type parses the string with its own from factory, and a
                        // type without a branch ends in NotImplementedError.
                        NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(response)
                        NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(response)
                        NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(response)
                        NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(response)
                        NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(response)
                        NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(response)
                        NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(response)
                        NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(response)
                        NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(response)
                        NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(response)
                        NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(response)
                        NativeProtocolResponse.FrPrinterTypes::class -> NativeProtocolResponse.FrPrinterTypes.from(response)
                        NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(response)
                        else -> throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                    } as NPR
                }
            }
        }
    }
    // Success is built after the lock and socket are released, so logging and emitting never hold
    // the mutex.
    val success = Resource.Success<NPR, FailureType.NativeProtocol>(result)
    log { ResponseEvent(responseResource = success) }
    emit(success)
}
