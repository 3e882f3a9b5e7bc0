/*
 * Contract for a printer backend that prints a command set, opens a cash drawer and turns error
 * codes into printing exceptions.
 */
package sk.aldatra.kit.provider.printing.printing.printers

import android.content.Context
import sk.aldatra.kit.provider.printing.OpenDrawerSignalType
import sk.aldatra.kit.provider.printing.printing.PrintResult
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException
import sk.aldatra.printing.printing.models.PrintCommands

interface PrinterProvider {
  /**
   * Declares Exception as thrown, so Java callers see a checked throws clause.
   */
  @Throws(Exception::class)
  fun print(printCommands: PrintCommands, context: Context): PrintResult
  fun openDrawer(context: Context, type: OpenDrawerSignalType)
  fun errorCodeToPrintingException(errorCode: Int): PrintingException
}
