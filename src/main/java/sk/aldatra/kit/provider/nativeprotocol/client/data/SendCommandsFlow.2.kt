/*
 * Runs one request-and-reply exchange over TCP and reports the result through a flow collector, as
 * the caller's chosen response type. The collector first receives Loading. Then, while holding the
 * client's mutex, a socket is opened under a connect timeout, the commands are written in order,
 * and each reply is read and processed until one gives a non-null raw response. That raw response,
 * or the communication error code when none does, is turned into the type chosen by the reified T
 * and emitted as Success. Exceptions from connecting, the error-code check or parsing propagate,
 * so the collector then sees Loading with no Success after it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.aSocket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.Resource

/**
 * A stream that sends the given native protocol commands one by one
 * and finishes as soon as a response to one of them is accepted.
 *
 * If no response is accepted, a communication error code is used as the response.
 */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun <reified T : NativeProtocolResponse> FlowCollector<Resource<NativeProtocolResponse>>.sendCommandsFlow(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<String>,
) {
    // Sent before any network work, so the collector can show progress while the connection is
    // pending.
    emit(Resource.Loading)
    // with(client) brings the client's mutex, selectorManager and log into scope for the whole
    // exchange.
    val response: NativeProtocolResponse = with(client) {
        log { "Connecting to $hostname:$port" }
        log { "Sending commands: ${commands.joinToString()}" }
        // Serializes exchanges made through the same client, so two callers never talk over the
        // same device at once. The lock is held until the socket is closed and the response object
        // is built.
        mutex.withLock {
            // Only establishing the connection is bounded by the timeout.
            withTimeout(CONNECTION_TIMEOUT) {
                // Throws TimeoutCancellationException if the connection is not made within
                // CONNECTION_TIMEOUT; reads of replies later on have no such bound here.
                aSocket(selectorManager).tcp().connect(hostname, port)
            }.use { socket ->
                val readChannel = socket.openReadChannel()
                // With autoFlush, each command reaches the device as soon as it is written, before
                // the read that follows begins waiting for its reply.
                val writeChannel = socket.openWriteChannel(autoFlush = true)
                // Stops at the first command whose processed reply is non-null, and later commands
                // are never sent. For example, with three commands where the first reply processes
                // to null and the second to a value, the third is not written. If every reply is
                // null, or the array is empty, the ERROR_COMMUNICATION value is used instead.
                val rawResponse = commands.firstNotNullOfOrNull { command ->
                    writeChannel.writeFully(command.toNativeProtocolCommandData())
                    readChannel.readFully().processRawResponse(commands, command)
                } ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                // Matches the exact KClass of T, so T must be one of the listed classes itself
                // rather than a subclass of one.
                val nativeResponse: NativeProtocolResponse = when (T::class) {
                    // Raw and Code skip the error check, so callers asking for them receive
                    // failure replies as values instead of exceptions.
                    NativeProtocolResponse.Raw::class -> {
                        NativeProtocolResponse.Raw(rawResponse)
                    }
                    NativeProtocolResponse.Code::class -> {
                        NativeProtocolResponse.Code(NativeProtocolResponseCode.from(rawResponse))
                    }
                    else -> {
                        // Throws an exception if response isn't success.
                        rawResponse.checkErrorResponseCode()
                        // Reached only after the success check passes; each branch parses the same
                        // raw string into its own model.
                        when (T::class) {
                            NativeProtocolResponse.General::class -> {
                                // Carries no data and only confirms that the command succeeded.
                                NativeProtocolResponse.General
                            }
                            NativeProtocolResponse.FrInfo::class -> {
                                NativeProtocolResponse.FrInfo.from(rawResponse)
                            }
                            NativeProtocolResponse.FrVatInfo::class -> {
                                NativeProtocolResponse.FrVatInfo.from(rawResponse)
                            }
                            NativeProtocolResponse.FrDrawer::class -> {
                                NativeProtocolResponse.FrDrawer.from(rawResponse)
                            }
                            NativeProtocolResponse.FtCardInfo::class -> {
                                NativeProtocolResponse.FtCardInfo.from(rawResponse)
                            }
                            NativeProtocolResponse.FtDocInfo::class -> {
                                NativeProtocolResponse.FtDocInfo.from(rawResponse)
                            }
                            NativeProtocolResponse.FtErrUid::class -> {
                                NativeProtocolResponse.FtErrUid.from(rawResponse)
                            }
                            NativeProtocolResponse.FtScanRead::class -> {
                                NativeProtocolResponse.FtScanRead.from(rawResponse)
                            }
                            NativeProtocolResponse.FtScanOpen::class -> {
                                NativeProtocolResponse.FtScanOpen.from(rawResponse)
                            }
                            NativeProtocolResponse.FtScanClose::class -> {
                                NativeProtocolResponse.FtScanClose.from(rawResponse)
                            }
                            NativeProtocolResponse.FtScanResult::class -> {
                                NativeProtocolResponse.FtScanResult.from(rawResponse)
                            }
                            NativeProtocolResponse.FtEkasaState::class -> {
                                NativeProtocolResponse.FtEkasaState.from(rawResponse)
                            }
                            NativeProtocolResponse.FrPrinterTypes::class -> {
                                NativeProtocolResponse.FrPrinterTypes.from(rawResponse)
                            }
                            NativeProtocolResponse.FrStat::class -> {
                                NativeProtocolResponse.FrStat.from(rawResponse)
                            }
                            else -> {
                                throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                            }
                        }
                    }
                }
                // Becomes the value of use, so the socket is closed before the mutex is released.
                nativeResponse
            }
        }
    }
    // Logging and emitting happen after the lock is released, so a slow collector does not block
    // other exchanges.
    Resource.Success(response).also {
        log { "Response: $it" }
        emit(it)
    }
}
