/*
 * Sends text commands to a native protocol host over one TCP connection and emits Loading, then
 * Success with the resulting response code. Connecting, writing and reading all happen under the
 * client's mutex, so calls sharing a client run one after another. Commands go out in array order
 * with each reply read in full, and the first reply that yields a code stops the loop; if none
 * does, the code defaults to ERROR_COMMUNICATION. Connection or I/O failures surface as thrown
 * exceptions, not as emitted resources.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.flow.FlowCollector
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
 * Works as the body of a flow builder: each emit goes to the flow's collector, so it must run in
 * that flow's coroutine.
 */
private suspend fun FlowCollector<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>.collectCommandsWithCodeResponse(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
    commands: Array<out String>
) {
    // Loading is emitted before logging and before waiting on the mutex, so collectors see it even
    // while another call holds the lock.
    emit(Resource.Loading)
    client.log(SendCommandsConnectLog(hostname = hostname, port = port))
    client.log(SendCommandsCommandsLog(commands = commands))
    val response = with(client.mutex) {
        lock()
        try {
            // Only opening the socket is bounded by CONNECTION_TIMEOUT; exceeding it throws a
            // timeout cancellation exception, which still passes through the finally block below.
            val socket = withTimeout(CONNECTION_TIMEOUT) {
                client.openSocket(hostname = hostname, port = port)
            }
            // use closes the socket when the block finishes or throws, before the mutex is
            // released.
            socket.use {
                val readChannel = it.openReadChannel()
                // autoFlush makes each writeFully reach the host right away, which the following
                // read depends on to get a reply.
                val writeChannel = it.openWriteChannel(autoFlush = true)

                // Stays in place when no command produces a code, including when commands is
                // empty.
                var responseCodeHex =
                    NativeProtocolResponseCode.ERROR_COMMUNICATION.value // default error code

                for (command in commands) {
                    writeChannel.writeFully(command.toNativeProtocolCommandData())
                    val rawResponseData = readChannel.readFully()

                    // Gets the current command and the full array; a null result means this reply
                    // carries no final code and the next command is sent.
                    val responseCode = processRawResponse(
                        rawResponseData = rawResponseData,
                        commands = commands,
                        command = command
                    )

                    // For commands A, B and C, if A gives null and B gives a code, C is never
                    // written.
                    if (responseCode != null) {
                        responseCodeHex = responseCode
                        break // no need to process other commands, we have a response
                    }
                }

                // if we don't have a response, we return the default error code
                when (NativeProtocolResponse.Code::class) {
                    NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(
                        response = responseCodeHex
                    )

                    // Maps the hex string to a NativeProtocolResponseCode and wraps it; the cast
                    // below then yields the value returned from the locked block.
                    NativeProtocolResponse.Code::class -> {
                        NativeProtocolResponse.Code(
                            responseCode = NativeProtocolResponseCode.from(hex = responseCodeHex)
                        )
                    }

                    else -> {
                        responseCodeHex.checkErrorResponseCode()

                        when (NativeProtocolResponse.Code::class) {
                            NativeProtocolResponse.General::class -> {
                                NativeProtocolResponse.General
                            }

                            NativeProtocolResponse.FrInfo::class -> {
                                NativeProtocolResponse.FrInfo.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FrVatInfo::class -> {
                                NativeProtocolResponse.FrVatInfo.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FrDrawer::class -> {
                                NativeProtocolResponse.FrDrawer.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtCardInfo::class -> {
                                NativeProtocolResponse.FtCardInfo.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtDocInfo::class -> {
                                NativeProtocolResponse.FtDocInfo.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtErrUid::class -> {
                                NativeProtocolResponse.FtErrUid.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtScanRead::class -> {
                                NativeProtocolResponse.FtScanRead.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtScanOpen::class -> {
                                NativeProtocolResponse.FtScanOpen.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtScanClose::class -> {
                                NativeProtocolResponse.FtScanClose.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtScanResult::class -> {
                                NativeProtocolResponse.FtScanResult.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FtEkasaState::class -> {
                                NativeProtocolResponse.FtEkasaState.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FrStat::class -> {
                                NativeProtocolResponse.FrStat.from(hex = responseCodeHex)
                            }

                            NativeProtocolResponse.FrPrinterTypes::class -> {
                                NativeProtocolResponse.FrPrinterTypes.from(hex = responseCodeHex)
                            }

                            else -> throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
                        }
                    }
                } as NativeProtocolResponse.Code
            }
        } finally {
            // Unlocking in finally releases the mutex after a timeout or I/O exception too; lock()
            // is called before try, so unlock only runs once the lock is held.
            unlock()
        }
    }
    // Reached only when the locked block returned normally; the success is logged and then
    // emitted.
    val successResource = Resource.Success(response)
    log(SendCommandsSuccessLog(response = successResource))
    emit(successResource)
}
