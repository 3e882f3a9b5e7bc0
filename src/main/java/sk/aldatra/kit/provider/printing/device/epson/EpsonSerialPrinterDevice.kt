/*
 * Reports the state of a printer on a serial port by opening that port for each check, reading
 * printer or paper status, and closing it again. Both status checks and all three overridden state
 * methods go through isStatusGood, so every query opens its own connection. A port that cannot be
 * opened counts as bad status.
 */
package sk.aldatra.kit.provider.printing.device.epson

import android.content.Context
import io.reactivex.Observable
import sk.aldatra.kit.provider.printing.PrintStatus
import sk.aldatra.kit.provider.printing.device.PrintDevice
import sk.aldatra.kit.provider.printing.device.PrintDeviceState
import sk.aldatra.kit.provider.printing.device.epson.serial.SerialPortDevice
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider

class EpsonSerialPrinterDevice(
    private val serialPort: Int
) : PrintDevice() {

    override val type: Type = Type.EPSON

    override fun initialize(context: Context): Observable<PrintDeviceState> {
        // Status is read once, when initialize is called rather than on subscribe, so every
        // subscriber receives that same result.
        val printerStatusGood = isPrinterStatusGood(context)
        return Observable.create<PrintDeviceState> { emitter ->
            if (printerStatusGood) {
                emitter.onNext(PrintDeviceState.success())
            } else {
                emitter.onNext(PrintDeviceState.error(Throwable("SERIAL printer is not connected")))
            }
        }
    }

    override fun isPrinterAvailable(context: Context): Boolean = isPrinterStatusGood(context)

    /**
     * Each read of this property builds a new provider bound to the same port.
     */
    override val printerProvider: PrinterProvider get() = EpsonSerialPrinterProvider(serialPort)

    override fun getPrintStatus(context: Context): PrintStatus {
        // Paper is checked only after the printer check passes, so a READY answer opens the port
        // twice.
        if (!isPrinterStatusGood(context)) return PrintStatus.UNKNOWN
        return if (isPaperStatusGood(context)) PrintStatus.READY else PrintStatus.OUT_OF_PAPER
    }

    private fun isPaperStatusGood(context: Context): Boolean = isStatusGood(context, StatusType.PAPER)

    private fun isPrinterStatusGood(context: Context): Boolean = isStatusGood(context, StatusType.PRINTER)

    private fun isStatusGood(context: Context, type: StatusType): Boolean {
        // A null device, meaning the port could not be opened, yields false; use closes the device
        // after the read, even if it throws.
        return SerialPortDevice.get(context, serialPort)?.use {
            when (type) {
                StatusType.PAPER -> it.isPaperStatusGood()
                StatusType.PRINTER -> it.isPrinterStatusGood()
            }
        } ?: false
    }

    private enum class StatusType {
        PAPER, PRINTER
    }

}
