/*
 * Sends print and drawer commands to the virtual print redirect service and turns the reply into a
 * PrintResult. Each call encodes a VirtualPrintRequirements object and sends it through
 * VirtualPrintRedirectUtils with the device's socket timeout. Only a Success reply counts as a
 * completed print.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect

import android.content.Context

import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.device.epson.redirect.model.VirtualPrintRedirectState
import sk.aldatra.kit.provider.printing.device.epson.redirect.model.VirtualPrintRequirements
import sk.aldatra.kit.provider.printing.device.epson.redirect.model.toSerializablePrintCommands
import sk.aldatra.kit.provider.printing.printing.PrintResult
import sk.aldatra.kit.provider.printing.printing.exception.PrintError
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.printing.models.PrintCommands

class VirtualPrintRedirectProvider(
    private val address: String,
    private val port: Int,
) : PrinterProvider {

    private val log by lazy { Logging("VirtualPrintRedirectProvider") }

    /**
     * The print objects are converted to their serializable form inside the request. If encoding
     * returns null, nothing is sent and the result is Failure.JsonDataFormat, which is returned as
     * a failure.
     */
    override fun print(printCommands: PrintCommands, context: Context): PrintResult {
        val resultData: VirtualPrintRedirectState = VirtualPrintRedirectUtils.encodeToString(
            VirtualPrintRequirements(
                action = VirtualPrintRequirements.CommandAction.PRINT_DATA,
                printCommands = printCommands.printObjects.toSerializablePrintCommands(),
            ),
        )?.let { data ->
            VirtualPrintRedirectUtils.sendCommandToVirtualPrinterRedirect(
                address,
                port,
                data,
                VirtualPrintRedirectDevice.SOCKET_TIMEOUT,
            )
        } ?: VirtualPrintRedirectState.Failure.JsonDataFormat
        log { Event.Info.Verbose("Print result $resultData") }
        // This when expression has no else branch, so it must cover every state; a new
        // VirtualPrintRedirectState subtype will not compile until it is handled here.
        return when (resultData) {
            is VirtualPrintRedirectState.Success -> PrintResult.success()
            is VirtualPrintRedirectState.Error,
            is VirtualPrintRedirectState.NoDevice,
            is VirtualPrintRedirectState.Busy,
            is VirtualPrintRedirectState.OutOfPaper,
            is VirtualPrintRedirectState.Failure,
            is VirtualPrintRedirectState.Unknown,
            is VirtualPrintRedirectState.Unfinished,
            is VirtualPrintRedirectState.Overheated,
            -> PrintResult.failure(PrintingException(resultData.toString()))

            is VirtualPrintRedirectState.Acknowledge -> PrintResult.failure(
                PrintingException("Received result should not be Acknowledge instance"),
            )

            is VirtualPrintRedirectState.Ready -> PrintResult.failure(
                PrintingException("Received result should not be Ready instance"),
            )
        }
    }

    /**
     * The reply is discarded, so callers get no signal of whether the drawer opened. If encoding
     * returns null, no command is sent at all.
     */
    override fun openDrawer(context: Context, type: OpenDrawerSignalType) {
        VirtualPrintRedirectUtils.encodeToString(
            VirtualPrintRequirements(
                action = VirtualPrintRequirements.CommandAction.OPEN_DRAWER,
                openDrawerSignalType = type,
            ),
        )?.also { data ->
            VirtualPrintRedirectUtils.sendCommandToVirtualPrinterRedirect(
                address,
                port,
                data,
                VirtualPrintRedirectDevice.SOCKET_TIMEOUT,
            )
        }
    }

    /**
     * The error code is ignored, and every code maps to the same UNKNOWN_ERROR exception.
     */
    override fun errorCodeToPrintingException(errorCode: Int): PrintingException =
        PrintingException(
            PrintError.UNKNOWN_ERROR,
            "Virtual Print redirect not supports error code yet.",
        )
}
