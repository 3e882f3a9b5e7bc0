/*
 * Treats an Epson printer on USB as a PrintDevice and gets its availability and print status from
 * the connection, interface and endpoints held by EpsonUsbPrinterProvider. Each status query
 * connects, claims the interface, writes a request to the OUT endpoint, reads up to three bytes
 * from the IN endpoint, then releases the interface and closes the connection. EpsonUtils reads
 * the first returned byte as printer or paper status. Each check opens and closes its own
 * connection, so getPrintStatus makes two USB round trips once the printer check passes.
 * sendRawByteArrayData follows the same connect, write, read and close steps for any data.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context
import io.reactivex.Observable
import java.util.concurrent.CountDownLatch
import sk.aldatra.kit.provider.printing.PrintStatus
import sk.aldatra.kit.provider.printing.device.PrintDevice
import sk.aldatra.kit.provider.printing.device.PrintDeviceState
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class EpsonUsbPrinterDevice : PrintDevice() {
    private val log by lazy { Logging("EpsonUsbPrinterDevice") }

    override val type: Type = Type.EPSON
    override val printerProvider: EpsonUsbPrinterProvider = EpsonUsbPrinterProvider()

    /**
     * The connection attempt runs when initialize is called, not on subscribe, so every subscriber
     * gets one state that reflects that single attempt.
     */
    override fun initialize(context: Context): Observable<PrintDeviceState> {
        val connected = printerProvider.connectUSB(context, true)
        return Observable.create { emitter ->
            if (connected) {
                emitter.onNext(PrintDeviceState.success())
            } else {
                emitter.onNext(PrintDeviceState.error(Throwable("USB printer is not connected")))
            }
        }
    }

    override fun isPrinterAvailable(context: Context): Boolean {
        // The status check that follows calls connectUSB again with false inside
        // getUsbPrinterStatus, so a true result needs two successful connects.
        val connected = printerProvider.connectUSB(context, true)
        return if (connected) {
            checkPrinterStatusGood(context)
        } else {
            false
        }
    }

    override fun getPrintStatus(context: Context): PrintStatus {
        return try {
            val printerStatusGood = checkPrinterStatusGood(context)
            // Paper is checked only after the printer status is good, so a printer fault gives
            // UNKNOWN rather than OUT_OF_PAPER, and any exception also gives UNKNOWN.
            if (printerStatusGood) {
                if (checkPaperStatusGood(context)) {
                    PrintStatus.READY
                } else {
                    PrintStatus.OUT_OF_PAPER
                }
            } else {
                PrintStatus.UNKNOWN
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get EPSON print status.") }
            PrintStatus.UNKNOWN
        }
    }

    fun checkPaperStatusGood(context: Context): Boolean {
        val deviceStatus = getUsbPrinterStatus(context)
        // A null status, from a failed connect, a missing connection or a rejected read, counts as
        // not good.
        return if (deviceStatus != null) {
            EpsonUtils.isPaperStatusGood(deviceStatus)
        } else {
            false
        }
    }

    fun checkPrinterStatusGood(context: Context): Boolean {
        val deviceStatus = getUsbPrinterStatus(context)
        return if (deviceStatus != null) {
            EpsonUtils.isPrinterStatusGood(deviceStatus)
        } else {
            false
        }
    }

    /**
     * Requests the printer status and returns its first byte, or null when it could not be read.
     */
    private fun getUsbPrinterStatus(context: Context): Byte? {
        // The latch starts at one and the finally block counts it down before awaiting, so the
        // await does not block.
        val closeUsbLatch = CountDownLatch(1)
        return try {
            val connected = printerProvider.connectUSB(context, false)
            if (connected) {
                val statusRequestCommand = EpsonUtils.getPrinterStatusCommandByteArray()
                // Up to three bytes are read into this zero-filled buffer, but only index 0 is
                // returned.
                val statusDataReceiver = ByteArray(3) { 0 }
                var statusReceivedBytesLength: Int? = null

                // When usbConnection is null, no transfer happens and statusReceivedBytesLength
                // stays null, which makes the result null.
                printerProvider.usbConnection?.let { usbConn ->
                    printerProvider.usbInterface?.let { usbIntf ->
                        usbConn.claimInterface(usbIntf, true)
                    }

                    log { Event.Info.Verbose("Bulk transferring out: $statusRequestCommand") }
                    // Each bulk transfer waits at most 1000 ms, and Android returns the
                    // transferred length or a negative value on failure.
                    val dataOutSentLength =
                        usbConn.bulkTransfer(
                            printerProvider.usbEndpointOut,
                            statusRequestCommand,
                            statusRequestCommand.size,
                            1000
                        )
                    log { Event.Info.Verbose("Bulk transfer result : $dataOutSentLength") }

                    val dataInClaimedPort = printerProvider.usbEndpointIn
                    val statusReceiverSize = statusDataReceiver.size
                    statusReceivedBytesLength =
                        usbConn.bulkTransfer(
                            dataInClaimedPort,
                            statusDataReceiver,
                            statusReceiverSize,
                            1000
                        )
                    log { Event.Info.Verbose("Bulk transfer in result: $statusReceivedBytesLength") }
                }

                // The first byte is returned only when EpsonUtils gives a non-null length for this
                // read result; otherwise the result is null.
                if (with(EpsonUtils) { statusReceivedBytesLength.getTransferredDataLengthOrNull() } != null) statusDataReceiver[0] else null
            } else {
                null
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get EPSON usb printer status.") }
            closeUsbLatch.countDown()
            null
        } finally {
            // These steps run on success, failure and exception alike, so every call leaves the
            // connection closed and the next call must connect again.
            printerProvider.usbInterface?.let { usbInf ->
                printerProvider.usbConnection?.releaseInterface(usbInf)
            }
            printerProvider.usbConnection?.close()
            closeUsbLatch.countDown()
            closeUsbLatch.await()
        }
    }

    /**
     * Send raw data and read feedback into byteReaderReceiver [ByteArray]
     */
    @Throws(InterruptedException::class)
    fun sendRawByteArrayData(context: Context, dataToSend: ByteArray): ByteArray {
        // Uses the same connect, claim, write, read and close steps as getUsbPrinterStatus, but
        // sends the caller's bytes instead of the status request.
        val closeUsbLatch = CountDownLatch(1)
        // This buffer is returned unchanged when the connect fails, no connection exists or an
        // exception is thrown, so the caller then gets three zero bytes.
        val byteReaderReceiver: ByteArray = ByteArray(3) { 0 }
        try {
            val connected = printerProvider.connectUSB(context, false)
            if (connected) {
                printerProvider.usbConnection?.let { usbConn ->
                    printerProvider.usbInterface?.let { usbIntf ->
                        usbConn.claimInterface(usbIntf, true)
                    }

                    log { Event.Info.Verbose("RAW Bulk transferring out: $dataToSend") }
                    val dataOutSentLength = usbConn.bulkTransfer(
                        printerProvider.usbEndpointOut,
                        dataToSend,
                        dataToSend.size,
                        1000
                    )
                    log { Event.Info.Verbose("RAW Bulk transfer result : $dataOutSentLength") }

                    val dataInClaimedPort = printerProvider.usbEndpointIn
                    val statusReceiverSize = byteReaderReceiver.size
                    // The read length is only logged, so a short read leaves the rest of the
                    // buffer at zero.
                    val byteStatusBufferDataInLength = usbConn.bulkTransfer(
                        dataInClaimedPort,
                        byteReaderReceiver,
                        statusReceiverSize,
                        1000
                    )

                    log { Event.Info.Verbose("RAW Bulk transfer in result: $byteStatusBufferDataInLength") }
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the method still returns the buffer
            // after the cleanup below.
            log { Event.Error.Critical(e, "Failed to send raw data.") }
            closeUsbLatch.countDown()
        } finally {
            printerProvider.usbInterface?.let { usbInf ->
                printerProvider.usbConnection?.releaseInterface(usbInf)
            }
            printerProvider.usbConnection?.close()
            closeUsbLatch.countDown()
            closeUsbLatch.await()
        }
        return byteReaderReceiver
    }
}
