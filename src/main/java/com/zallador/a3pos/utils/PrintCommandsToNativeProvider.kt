/*
 * Turns a PrintCommands batch into native-protocol command strings in one of three ways. The
 * legacy path flattens everything to plain text and sends one "FTEXT%N" command per line. The
 * plain path delegates to the PrintCommands.toNativeProtocolCommands extension. The formatted path
 * first checks whether the connected configuration allows formatted output, then maps each print
 * object by its runtime type into NativeTicketUtils commands. No state is kept between calls, so
 * callers may use any entry point in any order.
 */
package com.zallador.a3pos.utils

import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceManager
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceType
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import sk.aldatra.a3fiserver.utilities.PrintObjectTools
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.PrintObject
import sk.aldatra.printing.printing.models.PrintObjectType
import sk.aldatra.printing.printing.models.objects.BarcodeObject
import sk.aldatra.printing.printing.models.objects.QRCodeObject
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

object PrintCommandsToNativeProvider {

    @JvmStatic
    fun toNativeCommands(printCommands: PrintCommands): Array<String> {
        // Goes through the deprecated plain-text path and copies the resulting list into an array.
        return toNativeCommandListOld(printCommands).toTypedArray()
    }

    @JvmStatic
    fun toNativeCommandList(printCommands: PrintCommands, isFixedFontPrinterConnected: Boolean): List<String> {
        return printCommands.toNativeProtocolCommands(isFixedFontPrinterConnected)
    }

    @Deprecated("Use toNativeCommandList(printCommands: PrintCommands) instead.")
    @JvmStatic
    fun toNativeCommandListOld(printCommands: PrintCommands): List<String> {
        // Every line becomes its own command, so "A\nB" yields ["FTEXT%NA", "FTEXT%NB"]. A
        // trailing newline adds a final bare "FTEXT%N".
        return PrintCommandsToPlainTextProvider.toPlainText(printCommands).split("\n").map {
            "FTEXT%N$it"
        }
    }

    @JvmStatic
    fun toFormattedNativeCommands(
        printCommands: PrintCommands,
        printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration,
        isFixedFontPrinterConnected: Boolean
    ): Array<String> {
        return toFormattedNativeCommandsList(
            printCommands,
            printerAndCommunicationConfiguration,
            isFixedFontPrinterConnected
        ).toTypedArray()
    }

    @JvmStatic
    fun toFormattedNativeCommandsList(
        printCommands: PrintCommands,
        printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration,
        isFixedFontPrinterConnected: Boolean
    ): List<String> {
        // When the configuration does not allow formatted output, the unformatted protocol
        // commands are returned instead, so the caller still gets a usable list.
        if (!areFormattedCommandsSupported(printerAndCommunicationConfiguration)) {
            return toNativeCommandList(printCommands, isFixedFontPrinterConnected)
        }

        val printObjects = printCommands.printObjects
        val nativeCommands = mutableListOf<String>()
        printObjects.forEach {
            val commands: List<String> = when (it) {
                is TwoColumnLine -> {
                    listOf(toNativeCommand(it))
                }
                is DivisionLine -> {
                    // Every division line is sent with the same fixed arguments; its own
                    // properties are ignored.
                    listOf(NativeTicketUtils.createDivisionLineCommand(2, 8))
                }
                is TextLine -> toNativeCommands(it)
                else -> {
                    toNativeCommands(it)
                }
            }
            nativeCommands.addAll(commands)
        }
        return nativeCommands
    }

    /**
     * FiskalPro PinPad configurations never get formatted output. USB configurations get it only
     * while the device manager reports no attached PIN_PAD device. Every other configuration gets
     * it.
     */
    private fun areFormattedCommandsSupported(configuration: PrinterAndCommunicationConfiguration): Boolean {
        return when (configuration) {
            is PrinterAndCommunicationConfiguration.FiskalPro.PinPad -> false
            is PrinterAndCommunicationConfiguration.Usb -> {
                UsbRs232DeviceManager.INSTANCE().getDeviceByType(UsbRs232DeviceType.PIN_PAD) == null
            }
            else -> true
        }
    }

    /**
     * A two-column row must fit on one line, so line breaks are stripped from both texts. A null
     * text becomes an empty column.
     */
    private fun toNativeCommand(twoColumnLine: TwoColumnLine): String {
        return NativeTicketUtils.createTwoColumnCommand(
            PrintObjectTools.buildTwoColumnLine(
                twoColumnLine.firstTextLine.textFormat,
                twoColumnLine.firstTextLine.text?.removeNewLines() ?: "",
                twoColumnLine.secondTextLine.textFormat,
                twoColumnLine.secondTextLine.text?.removeNewLines() ?: ""
            )
        )
    }

    /**
     * Deletes every CR and LF rather than replacing them, so "a\r\nb" becomes "ab".
     */
    private fun String.removeNewLines() = this.replace("\r", "").replace("\n", "")

    private fun toNativeCommands(textLine: TextLine): List<String> {
        val text = textLine.text

        // A null text, or one with no line break, is passed through as the original TextLine in a
        // single command.
        if (text == null || (!text.contains("\n") && !text.contains("\r")))
            return listOf(NativeTicketUtils.createOneColumnCommand(textLine))

        // CRLF is normalised to LF before splitting, so "a\r\nb" gives ["a", "b"]. That produces
        // two one-column commands sharing the original format.
        val lines = text.replace("\r\n", "\n").split("\n")
        val nativeCommands = mutableListOf<String>()

        lines.forEach {
            nativeCommands.add(
                NativeTicketUtils.createOneColumnCommand(
                    PrintObjectTools.buildOneColumnLine(
                        textLine.textFormat,
                        it
                    )
                )
            )
        }
        return nativeCommands
    }

    /**
     * Fallback for objects without a formatted mapping. It is split and prefixed the same way as
     * the legacy path.
     */
    private fun toNativeCommands(printObject: PrintObject): List<String> {
        return toPlainText(printObject)
            .split("\n")
            .map { "FTEXT%N$it" }
    }

    /**
     * A null text line, and any type not listed, yields an empty string, which still produces one
     * bare "FTEXT%N" command.
     */
    private fun toPlainText(printObject: PrintObject) = when (printObject.printObjectType) {
        PrintObjectType.TEXT_LINE -> (printObject as TextLine).text ?: ""
        PrintObjectType.BITMAP -> "[BITMAP]"
        PrintObjectType.BARCODE -> "[BARCODE]${(printObject as BarcodeObject).value}[END_BARCODE]"
        PrintObjectType.QR_CODE -> "[QR_CODE]${(printObject as QRCodeObject).value}[END_QR_CODE]"
        else -> ""
    }
}
