/*
 * Defines the base for printer devices. Subclasses supply the type, the printer provider,
 * initialization, availability and status. This class forwards drawer opening and printing to the
 * provider. Printing turns any Exception from the provider into a logged critical event and a
 * failed PrintResult wrapping a PrintingException with the original message, so callers get a
 * result instead of a throw. Opening the drawer has no such guard, so its exceptions reach the
 * caller.
 */
package sk.aldatra.kit.provider.printing.device

import android.content.Context
import io.reactivex.Observable
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.PrintStatus
import sk.aldatra.kit.provider.printing.printing.PrintResult
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.printing.models.PrintCommands

abstract class PrintDevice {

    private val log by lazy { Logging("PrintDevice") }

    enum class Type {
        DORVOVAN,
        LANDI,
        PAX,
        EPSON
    }

    /**
     * Defaults to 384 when a subclass does not override it.
     */
    open val paperSize: Int = 384

    abstract val type: Type

    abstract val printerProvider: PrinterProvider

    /**
     * Configure printing device.
     */
    abstract fun initialize(context: Context): Observable<PrintDeviceState>

    abstract fun isPrinterAvailable(context: Context): Boolean

    abstract fun getPrintStatus(context: Context): PrintStatus

    fun openDrawer(context: Context, type: OpenDrawerSignalType){
        printerProvider.openDrawer(context, type)
    }

    fun print(printObjects: PrintCommands, context: Context): PrintResult {
        return try {
            printerProvider.print(printObjects, context)
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Printing failed.") }
            PrintResult.failure(PrintingException(e.message))
        }
    }

}
