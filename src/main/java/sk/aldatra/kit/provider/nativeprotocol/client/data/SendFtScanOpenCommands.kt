/*
 * Sends a series of native protocol commands over one TCP connection and emits the outcome as a
 * flow resource typed as an FtScanOpen response. collect emits Loading first, then, while holding
 * the client's mutex, connects with a timeout and sends each command in turn, reading each reply,
 * until processRawResponse yields a result. That result, or a communication error code if none
 * comes, is turned into a response object by matching the expected response class. Any exception
 * on the way propagates out of collect, so Loading stays the last emission.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.aSocket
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
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanOpen
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.readFully
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * Holds the connection target and the ordered commands; with no commands the loop sends nothing
 * and the fallback error code becomes the result.
 */
private class SendFtScanOpenCommands(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
    private vararg val commands: String,
) {

    /**
     * Suspends on the mutex, the connect and each read, and rethrows their failures to the caller
     * rather than emitting a failure resource.
     */
    suspend inline fun collect(
        collector: FlowCollector<Resource<FtScanOpen, FailureType.NativeProtocol>>
    ) {

        // Loading goes out before any lock or network wait, so collectors see progress even while
        // another call holds the mutex.
        collector.emit(Resource.Loading)
        client.log { Event.Info.Verbose("Native protocol connection: $hostname:$port") }
        client.log { Event.Info.Verbose("Native protocol commands: ${commands.joinToString()}") }

        // The mutex on the shared client serializes whole exchanges, so calls through the same
        // client never have two connections or command sequences in flight at once.
        val response: FtScanOpen =
            client.mutex.withLock {
                // Only the connect is bounded by CONNECTION_TIMEOUT; going past it throws a
                // timeout cancellation, while the later writes and reads have no timeout here.
                withTimeout(CONNECTION_TIMEOUT) {
                    aSocket(client.selectorManager)
                        .tcp()
                        .connect(hostname, port)
                }.use { socket ->

                    val receiveChannel = socket.openReadChannel()
                    // With autoFlush, each command leaves as soon as it is written, before the
                    // read that waits for its reply; use closes the socket when the block returns
                    // or throws.
                    val sendChannel = socket.openWriteChannel(autoFlush = true)

                    // The run label lets a non-null result from processRawResponse end the loop
                    // early and become the block's value.
                    run {
                        // With commands A and B, a null result for A's reply sends B; if B's reply
                        // also gives null, the loop ends and the fallback code is used.
                        commands.forEach { rawCommand ->
                            // send
                            sendChannel.writeFully(rawCommand.toNativeProtocolCommandData())

                            // receive
                            val rawResponse =
                                receiveChannel
                                    .readFully()
                            // process received data & check if is transmission retry required
                            processRawResponse(rawResponse, commands, rawCommand)
                                ?.let { return@run it }
                        }

                        // Fallback error if all attempts failed
                        NativeProtocolResponseCode.ERROR_COMMUNICATION.value
                    }
                        .let { finalDataWithCode ->

                            // generic processing of the final dataWithCode -> resource data
                            @Suppress("UNCHECKED_CAST")
                            when (FtScanOpen::class) {

                                // The expected class is matched against each response class; Raw
                                // and Code wrap the final data directly and skip
                                // checkErrorResponseCode, so an error code stays part of the
                                // result.
                                NativeProtocolResponse.Raw::class -> {
                                    NativeProtocolResponse.Raw(finalDataWithCode) as FtScanOpen
                                }

                                NativeProtocolResponse.Code::class -> {
                                    NativeProtocolResponse.Code(
                                        NativeProtocolResponseCode.from(
                                            finalDataWithCode
                                        )
                                    ) as FtScanOpen
                                }

                                else -> {

                                    // Every other response type first passes the final data
                                    // through checkErrorResponseCode before it is decoded.
                                    checkErrorResponseCode(finalDataWithCode)

                                    when (FtScanOpen::class) {

                                        NativeProtocolResponse.General::class -> {
                                            NativeProtocolResponse.General as FtScanOpen
                                        }

                                        NativeProtocolResponse.FrInfo::class -> {
                                            NativeProtocolResponse.FrInfo.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FrVatInfo::class -> {
                                            NativeProtocolResponse.FrVatInfo.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FrDrawer::class -> {
                                            NativeProtocolResponse.FrDrawer.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtCardInfo::class -> {
                                            NativeProtocolResponse.FtCardInfo.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtDocInfo::class -> {
                                            NativeProtocolResponse.FtDocInfo.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtErrUid::class -> {
                                            NativeProtocolResponse.FtErrUid.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtScanRead::class -> {
                                            NativeProtocolResponse.FtScanRead.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtScanOpen::class -> {
                                            NativeProtocolResponse.FtScanOpen.from(finalDataWithCode)
                                        }

                                        NativeProtocolResponse.FtScanClose::class -> {
                                            NativeProtocolResponse.FtScanClose.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtScanResult::class -> {
                                            NativeProtocolResponse.FtScanResult.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FtEkasaState::class -> {
                                            NativeProtocolResponse.FtEkasaState.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FrPrinterTypes::class -> {
                                            NativeProtocolResponse.FrPrinterTypes.from(finalDataWithCode) as FtScanOpen
                                        }

                                        NativeProtocolResponse.FrStat::class -> {
                                            NativeProtocolResponse.FrStat.from(finalDataWithCode) as FtScanOpen
                                        }

                                        else -> TODO(
                                            "Failed to process response - " +
                                                    "this native protocol response type is not implemented yet!"
                                        )
                                    }
                                }
                            }
                        }
                }
            }

        // Success is built after the lock is released and the socket closed, so logging and
        // emitting it do not hold up other callers of the client.
        Resource.Success(response)
            .also {
                // also keeps the Success value as the result while it is logged and then emitted
                // as the flow's final item.
                log { Event.Info.Verbose("Native protocol response: $it") }
                collector.emit(it)
            }
    }
}
