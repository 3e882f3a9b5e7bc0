/*
 * Sends native protocol commands over a new TCP connection and reports the outcome as a Resource
 * flow. It emits Loading and logs the target and commands. Then, under the client's mutex, it
 * connects with a timeout, writes the commands in order and reads one reply per command until
 * processRawResponse accepts one. The resulting code is wrapped in a NativeProtocolResponse shape
 * and emitted as Success after the socket is closed and the lock is released.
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
 * Only Loading and Success are emitted here. A connect timeout, an I/O failure or an error thrown
 * while handling the response propagates to the caller instead.
 */
suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendCommandsFlow(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    vararg commands: String
) {
    // Emitted first, so collectors see a loading state for the whole connect and exchange.
    emit(Resource.Loading)
    client.log(ConnectingLog(hostname, port))
    client.log(CommandsLog(*commands))

    // Holding the client's mutex across connect, exchange and parsing keeps callers that share
    // this client from interleaving their traffic.
    val response = client.mutex.withLock {
        // The timeout bounds only the connect step; use closes the socket when the block ends,
        // whether normally or by exception.
        withTimeout(CONNECTION_TIMEOUT) { client.connect(hostname, port) }.use { socket ->
            val input = socket.openReadChannel()
            // Auto-flush sends each command out at once, so the read that follows is not waiting
            // on data still sitting in the buffer.
            val output = socket.openWriteChannel(autoFlush = true)

            // Commands are sent one by one until one of them yields a response
            var responseCode = NativeProtocolResponseCode.ERROR_COMMUNICATION.value
            // If no command yields a response, or commands is empty, responseCode keeps
            // ERROR_COMMUNICATION's value; for example, three commands that all give null end with
            // that code.
            for (command in commands) {
                output.writeFully(command.toNativeProtocolCommandData())

                // Exactly one reply is read after each command, keeping a strict
                // request-then-reply alternation.
                val rawResponse = input.readFully()

                // Receives all commands plus the current one; null means this reply gave no
                // result, so the loop goes on to the next command.
                val processedResponse = processRawResponse(rawResponse, commands, command)
                if (processedResponse != null) {
                    responseCode = processedResponse
                    break
                }
            }

            // The shape is chosen by comparing class references with General's class. Raw and Code
            // wrap the code without a check, while every other branch first passes it through
            // checkErrorResponseCode.
            val response: NativeProtocolResponse.General =
                when (NativeProtocolResponse.General::class) {
                    NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(
                        responseCode,
                    ) as NativeProtocolResponse.General

                    NativeProtocolResponse.Code::class -> NativeProtocolResponse.Code(
                        NativeProtocolResponseCode.from(responseCode)
                    ) as NativeProtocolResponse.General

                    else -> {
                        responseCode.checkErrorResponseCode()
                        when (NativeProtocolResponse.General::class) {
                            // This branch returns NativeProtocolResponse.General itself and does
                            // not use responseCode.
                            NativeProtocolResponse.General::class -> NativeProtocolResponse.General

                            // Each typed branch builds its response with that type's
                            // from(responseCode) and casts it to General.
                            NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FrPrinterTypes::class -> NativeProtocolResponse.FrPrinterTypes.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(
                                responseCode
                            ) as NativeProtocolResponse.General

                            else -> throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                        }
                    }
                }
            // This value becomes the result of withLock, so the socket is closed and the mutex
            // freed before anything is logged or emitted.
            response
        }
    }
    // The Success is logged first and then emitted to the collector.
    Resource.Success(response).let {
        log(ResponseLog(it))
        emit(it)
    }
}
