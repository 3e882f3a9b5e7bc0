/*
 * Talks to a network ESC/POS printer at the given address and port, each time opening its own
 * short-lived connection rather than keeping one. initialize checks connectivity, sends a printer
 * reset through EscPos and reports the result as a single device state. The status checks go
 * through getNetworkPrinterStatus, which sends EpsonUtils' status command on a worker thread,
 * reads one reply byte and lets EpsonUtils decide whether printer or paper is good. getPrintStatus
 * combines the two checks, printer first.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.github.anastaciocintra.escpos.EscPos
import com.github.anastaciocintra.output.TcpIpOutputStream
import io.reactivex.Observable
import java.io.DataOutputStream
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import sk.aldatra.kit.provider.printing.PrintStatus
import sk.aldatra.kit.provider.printing.device.ExternalPrintDevice
import sk.aldatra.kit.provider.printing.device.PrintDevice
import sk.aldatra.kit.provider.printing.device.PrintDeviceState
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class EpsonPrinterDevice(
    private val address: String,
    private val port: Int
) : ExternalPrintDevice() {

    private val log by lazy { Logging(EpsonPrinterDevice::class.java.simpleName) }

    override val type: PrintDevice.Type = PrintDevice.Type.EPSON

    /**
     * The Observable emits exactly one state and never calls onComplete or onError, so failures
     * reach subscribers as an error state, not as a stream error.
     */
    override fun initialize(context: Context): Observable<PrintDeviceState> {
        return Observable.create { emitter ->
            if (isInternetAvailable(context)) {
                try {
                    // use closes the stream even when initializePrinter throws, so success is
                    // emitted only if writing and closing both finish without an exception.
                    TcpIpOutputStream(address, port).use { tcpIpOutputStream ->
                        val escPos = EscPos(tcpIpOutputStream)
                        escPos.initializePrinter()
                    }
                    emitter.onNext(PrintDeviceState.success())
                } catch (e: Exception) {
                    log {
                        Event.Error.Critical(
                            error = e,
                            message = "Failed to initialize EPSON printer device."
                        )
                    }
                    // The logged exception keeps the cause; the emitted Throwable carries only
                    // this generic message.
                    emitter.onNext(PrintDeviceState.error(Throwable("Could not initialize EPSON printer device")))
                }
            } else {
                emitter.onNext(PrintDeviceState.error(Throwable("Internet is not available")))
            }
        }
    }

    override fun isPrinterAvailable(context: Context): Boolean {
        // With no connected network, no socket is opened and the result is false at once.
        return if (isInternetAvailable(context)) {
            checkPrinterStatusGood()
        } else {
            false
        }
    }

    /**
     * A custom getter, so every access builds a new EpsonPrinterProvider.
     */
    override val printerProvider: PrinterProvider get() {
        return EpsonPrinterProvider(address = address, port = port)
    }

    /**
     * Up to two separate socket round trips; paper is queried only after the printer check passes,
     * e.g. unreachable printer gives UNKNOWN without a second connection.
     */
    override fun getPrintStatus(context: Context): PrintStatus {
        return try {
            if (!checkPrinterStatusGood()) {
                PrintStatus.UNKNOWN
            } else if (checkPaperStatusGood()) {
                PrintStatus.READY
            } else {
                PrintStatus.OUT_OF_PAPER
            }
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    error = e,
                    message = "Failed to get print status."
                )
            }
            PrintStatus.UNKNOWN
        }
    }

    override fun checkPaperStatusGood(): Boolean {
        // A null status counts as not good, so a failed paper query after a passing printer query
        // yields OUT_OF_PAPER.
        return getNetworkPrinterStatus()?.let { status ->
            EpsonUtils.isPaperStatusGood(status)
        } ?: false
    }

    override fun checkPrinterStatusGood(): Boolean {
        return getNetworkPrinterStatus()?.let { status ->
            EpsonUtils.isPrinterStatusGood(status)
        } ?: false
    }

    /**
     * Tests only the device's connectivity, not whether the printer is reachable; a null context
     * gives false.
     */
    private fun isInternetAvailable(context: Context?): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo?.isConnected ?: false
    }

    /**
     * Blocks the caller until the worker finishes; connect and read each wait at most one second.
     */
    private fun getNetworkPrinterStatus(): Int? {
        val resultHolder = AtomicReference<Int?>()
        val latch = CountDownLatch(1)

        try {
            // If starting the thread throws an Exception, the outer catch counts down so await
            // below cannot wait forever.
            Thread {
                val socket = Socket()
                try {
                    // Connect and read timeouts in milliseconds
                    socket.connect(InetSocketAddress(address, port), 1_000)
                    // Set after connect, so the timeout applies to the read below; a timeout is
                    // caught and stored as null.
                    socket.soTimeout = 1_000

                    val os = socket.getOutputStream()
                    val isr: InputStream = socket.getInputStream()
                    val dos = DataOutputStream(os)

                    val printerStatusCommand = EpsonUtils.printerStatusCommandByteArray
                    dos.write(printerStatusCommand)
                    dos.flush()

                    // read returns one byte as 0 to 255, or -1 at end of stream, which is passed
                    // on to EpsonUtils rather than turned into null.
                    val result = isr.read()
                    resultHolder.set(result)
                } catch (e: Exception) {
                    log {
                        Event.Error.Critical(
                            error = e,
                            message = "Failed to get network printer status."
                        )
                    }
                    resultHolder.set(null)
                } finally {
                    // The socket is closed before the latch opens, and the latch opens on success
                    // and failure alike.
                    socket.close()
                    latch.countDown()
                }
            }.start()
        } catch (e: Exception) {
            latch.countDown()
            resultHolder.set(null)
        }

        latch.await()
        return resultHolder.get()
    }

}
