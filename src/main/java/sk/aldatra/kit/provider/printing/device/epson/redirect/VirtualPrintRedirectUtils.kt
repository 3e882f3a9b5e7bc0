/*
 * Sends a text command to a virtual print redirect over TCP and turns its text reply into a
 * VirtualPrintRedirectState. It also holds a JSON helper that serializes VirtualPrintRequirements
 * and returns null instead of throwing. The sender does its blocking socket work on a new thread
 * while the caller waits on a CountDownLatch. The worker stores its outcome in an AtomicReference,
 * and every exit of the worker sets a state before the latch opens.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect

import java.io.DataOutputStream
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import kotlin.text.Charsets

import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import sk.aldatra.kit.provider.printing.device.epson.redirect.model.VirtualPrintRedirectState
import sk.aldatra.kit.provider.printing.device.epson.redirect.model.VirtualPrintRequirements
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object VirtualPrintRedirectUtils {

    private val log by lazy { Logging("VirtualPrintRedirectUtils") }

    /**
     * Uses the default Json configuration, and serialization or argument failures are logged as
     * critical and yield null, so callers must handle a missing string.
     */
    internal fun encodeToString(requirements: VirtualPrintRequirements): String? {
        return try {
            Json.encodeToString(requirements)
        } catch (e: SerializationException) {
            log { Event.Error.Critical(e, e.message) }
            null
        } catch (e: IllegalArgumentException) {
            log { Event.Error.Critical(e, e.message) }
            null
        }
    }

    /**
     * Blocks the caller until the worker thread finishes; socketTimeout, in milliseconds, limits
     * both the connect and each read, and 0 means no limit, as with java.net.Socket.
     */
    fun sendCommandToVirtualPrinterRedirect(
        address: String,
        port: Int,
        commandString: String,
        socketTimeout: Int
    ): VirtualPrintRedirectState {

        val latch = CountDownLatch(1)
        val sendResult = AtomicReference<VirtualPrintRedirectState>()

        Thread {

            val socket = Socket()

            try {
                socket.connect(
                    InetSocketAddress(address, port),
                    socketTimeout
                )
                socket.soTimeout = socketTimeout
                val outputStream = socket.getOutputStream()
                val inputStream = socket.getInputStream()
                val dataOutputStream = DataOutputStream(outputStream)
                // The command goes out in the platform default charset, while replies below are
                // decoded as UTF-8.
                dataOutputStream.write(commandString.toByteArray(Charset.defaultCharset()))
                dataOutputStream.flush()

                if (!socket.isClosed && socket.isConnected) {

                    val buffer = ByteArray(1024)
                    val responseBuilder = StringBuilder()

                    // Worked example: a 1500-byte reply reads as 1024 bytes, which fill the buffer
                    // and loop again, then 476 bytes, which are short and end the loop. A reply of
                    // exactly 1024 bytes loops once more and waits until the read times out or the
                    // stream ends, and either way the data is kept.
                    var attempts = 0
                    var dataRead = false
                    var bytesRead = -1

                    // Retry until the first data arrives, then keep reading while chunks fill the whole buffer
                    while (attempts < 10 && !dataRead || dataRead && bytesRead != -1) {
                        try {
                            // Each read can block for up to socketTimeout. A read that times out
                            // ends the wait, so an empty exchange takes about one socketTimeout.
                            bytesRead = inputStream.read(buffer)
                        } catch (e: SocketTimeoutException) {
                            bytesRead = -1
                            log { Event.Info.All("Socket timeout occurred while reading from server.") }
                            break
                        }
                        // A read result of -1 means end of stream. Before any data it counts as a
                        // failed attempt, so 10 attempts with the 200 ms pause wait about 2
                        // seconds; after data it ends the loop through the while condition.
                        if (bytesRead == -1) {
                            log { Event.Info.Verbose("No data received, retrying... ($attempts)") }
                            attempts++
                            Thread.sleep(200)
                        } else {
                            dataRead = true
                            val chunk = String(buffer, 0, bytesRead, Charsets.UTF_8)
                            responseBuilder.append(chunk)
                            log { Event.Info.All("Data chunk /${chunk}/") }
                            if (bytesRead < buffer.size) {
                                break
                            }
                        }
                    }

                    // Matching is exact against the whole reply, so text with extra characters,
                    // such as a trailing newline, falls to Unknown.
                    if (dataRead) {
                        val response = responseBuilder.toString()
                        log { Event.Info.Verbose("Final response: $responseBuilder") }
                        sendResult.set(
                            when (response) {
                                ADDITIONAL_PRINT_STATUS_SUCCESS -> {
                                    VirtualPrintRedirectState.Success
                                }

                                ADDITIONAL_PRINT_STATUS_ACKNOWLEDGE -> {
                                    VirtualPrintRedirectState.Acknowledge
                                }

                                "BUSY" -> {
                                    VirtualPrintRedirectState.Busy
                                }

                                "ERROR" -> {
                                    VirtualPrintRedirectState.Error
                                }

                                "READY" -> {
                                    VirtualPrintRedirectState.Ready
                                }

                                "OVERHEATED" -> {
                                    VirtualPrintRedirectState.Overheated
                                }

                                "UNKNOWN" -> {
                                    VirtualPrintRedirectState.Unknown
                                }

                                "OUT_OF_PAPER" -> {
                                    VirtualPrintRedirectState.OutOfPaper
                                }

                                "UNFINISHED" -> {
                                    VirtualPrintRedirectState.Unfinished
                                }

                                "NO_DEVICE" -> {
                                    VirtualPrintRedirectState.NoDevice
                                }

                                else -> VirtualPrintRedirectState.Unknown
                            }
                        )
                    } else {
                        // Reached when all 10 attempts hit end of stream without data, and also
                        // when the first read timed out before any data.
                        log { Event.Info.Verbose("No data received after 10 attempts") }
                        sendResult.set(VirtualPrintRedirectState.Failure.NoData)
                    }

                    responseBuilder.clear()

                } else {
                    sendResult.set(VirtualPrintRedirectState.Failure.SocketClosed)
                }

                latch.countDown()

            } catch (e: SocketTimeoutException) {
                sendResult.set(VirtualPrintRedirectState.Failure.SocketTimeout)
            } catch (e: ConnectException) {
                log { Event.Info.Critical(e.message ?: "Failed to connect network printer.") }
                sendResult.set(VirtualPrintRedirectState.Failure.ConnectFailed)
            } catch (e: Exception) {
                log { Event.Error.Critical(e, "Failed to get network printer.") }
                sendResult.set(VirtualPrintRedirectState.Failure.SendingErrorGeneral)
            } finally {
                // Closing the socket and counting down in finally releases the caller on every
                // path. On the success path the count is already zero, so this second countDown
                // has no effect.
                socket.close()
                latch.countDown()
            }

        }.start()
        // The latch release orders the worker's set before this get, so the stored state is
        // visible here.
        latch.await()
        return sendResult.get()
    }
}
