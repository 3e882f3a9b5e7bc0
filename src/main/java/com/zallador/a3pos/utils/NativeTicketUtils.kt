/*
 * Builds text commands for the native printer protocol and reprints the last ticket copy.
 * printLastTicketCopy chooses a transport from the stored printer configuration: FiskalPro sends
 * over the network to its IPv4 address, Usb sends through the USB client, and any other
 * configuration does nothing. The create*Command helpers turn line models into one command string
 * each, with fields separated by | or, for division lines, by %.
 */
package com.zallador.a3pos.utils

import android.content.Context

import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

const val FIXED_PRINTER_DIVISION_LINE_TEXT = "------------------------------------------"

object NativeTicketUtils {

    private val log by lazy { Logging(NativeTicketUtils::class.java.simpleName) }

    /**
     * Failures are only logged: an invalid FiskalPro configuration returns silently and any
     * exception is caught, and in neither case is the listener called.
     */
    fun printLastTicketCopy(context: Context, listener: BNPIServiceEvents) {
        try {
            val printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration =
                PrinterAndCommunicationUtils.getConfiguration(context)
            when (printerAndCommunicationConfiguration) {
                is PrinterAndCommunicationConfiguration.FiskalPro -> {
                    if (printerAndCommunicationConfiguration.isNotValid) {
                        return
                    }
                    NativeAsyncTask.sendNativeCommands(
                        printerAndCommunicationConfiguration.ipv4address,
                        NativeTicketsCreator.createCopyTicket(),
                        listener
                    )
                }
                is PrinterAndCommunicationConfiguration.Usb ->
                    NativeUsbClientAsyncTask.sendNativeCommands(
                        context,
                        NativeTicketsCreator.createCopyTicket(),
                        listener
                    )
                else -> Unit
            }
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }

    /**
     * Nine fields follow the tag: text, size, bold as 1 or 0, and alignment value for each column,
     * inserted verbatim. Example: bold Total and plain 5.00 give
     * FTWOCOLUMNTEXT|Total|size|1|align|5.00|size|0|align.
     */
    fun createTwoColumnCommand(twoColumnLine: TwoColumnLine): String {
        twoColumnLine.apply {
            return with(firstTextLine) {
                "FTWOCOLUMNTEXT|" +
                    "$text|" +
                    "${textFormat.size}|" +
                    "${if (textFormat.isBold) "1" else "0"}|" +
                    "${textFormat.printAlignment.value}|" +
                    "${secondTextLine.text}|" +
                    "${secondTextLine.textFormat.size}|" +
                    "${if (secondTextLine.textFormat.isBold) "1" else "0"}|" +
                    "${secondTextLine.textFormat.printAlignment.value}"
            }
        }
    }

    /**
     * Example: thickness 2 and height 10 give FDIVISIONLINE%2%10.
     */
    fun createDivisionLineCommand(thickness: Int, height: Int): String =
        "FDIVISIONLINE".plus(
            "%"
        ).plus(thickness).plus(
            "%"
        ).plus(height)

    fun createOneColumnCommand(oneColumnLine: TextLine): String {
        oneColumnLine.apply {
            return "FONECOLUMNLINE".plus(
                "|"
            ).plus(text).plus(
                "|"
            ).plus(textFormat.size).plus(
                "|"
            ).plus(if (textFormat.isBold) "1" else "0").plus(
                "|"
            ).plus(textFormat.printAlignment.value)
        }
    }
}
