/*
 * Wraps print commands in a native command sequence for exporting a closure. The list opens with
 * the closure UUID entry, then takes the sender info from FiscalProBackwardCompat and an FTOPEN30
 * marker. The converted print commands and an FTCLOSE marker follow, and the list is returned as
 * an array.
 */
package com.zallador.a3pos.closures

import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.PrintCommandsToNativeProvider
import sk.aldatra.printing.printing.models.PrintCommands

object ExportClosureNativeProvider {
    fun exportClosure(
        printCommands: PrintCommands,
        closureInternalUuid: String,
        printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration,
        isFixedFontPrinterConnected: Boolean
    ): Array<String> {

        val closureDataList = mutableListOf(
            "FTUID${closureInternalUuid}"
        )


        FiscalProBackwardCompat.appendSenderInfoCommands(closureDataList)

        closureDataList.add("FTOPEN30")
        closureDataList.addAll(PrintCommandsToNativeProvider.toFormattedNativeCommandsList(
                printCommands,
                printerAndCommunicationConfiguration,
                isFixedFontPrinterConnected
        ))
        // FTCLOSE is appended after every converted print line, so it ends the block that FTOPEN30
        // opened.
        closureDataList.add("FTCLOSE")

        return closureDataList.toTypedArray()
    }
}
