/*
 * Maps a single PrintObject to a NativeProtocolTextCommand, choosing a value wrapper and a format
 * wrapper from its printObjectType tag. The isFixedFontPrinterConnected flag is passed unchanged
 * to NativeProtocolTextCommand.create. Text lines and two-column lines keep their converted text
 * formats. Every other type uses NoTextFormat, with either a placeholder marker or no text at all.
 */
package com.zallador.a3pos.utils

import com.zallador.a3pos.communication.nativeprotocol.command.text.NativeProtocolTextCommand
import com.zallador.a3pos.communication.nativeprotocol.command.text.toNativeProtocolTextFormat
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextFormatWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextValueWrapper
import sk.aldatra.printing.printing.models.PrintObject
import sk.aldatra.printing.printing.models.PrintObjectType
import sk.aldatra.printing.printing.models.objects.BarcodeObject
import sk.aldatra.printing.printing.models.objects.LineFeed
import sk.aldatra.printing.printing.models.objects.QRCodeObject
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

fun PrintObject.toNativeProtocolTextCommand(isFixedFontPrinterConnected: Boolean): NativeProtocolTextCommand {
    return when (this.printObjectType) {
        // The cast trusts the type tag. An object whose tag does not match its class throws
        // ClassCastException here.
        PrintObjectType.TEXT_LINE -> (this as TextLine).let {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.SingleTextValue(it.text),
                textFormatWrapper = NativeProtocolTextFormatWrapper.SingleTextFormat(it.textFormat.toNativeProtocolTextFormat())
            )
        }
        // No text is supplied; how the line is drawn is left to the DivisionLine value wrapper.
        PrintObjectType.DIVISION_LINE -> {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.DivisionLine,
                textFormatWrapper = NativeProtocolTextFormatWrapper.NoTextFormat
            )
        }
        // Both column texts are passed as they are, possibly null and still containing line
        // breaks, unlike the two-column handling in PrintCommandsToNativeProvider.
        PrintObjectType.TWO_COLUMN_LINE -> (this as TwoColumnLine).let {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.PairTextValue(
                    firstValue = it.firstTextLine.text,
                    secondValue = it.secondTextLine.text
                ),
                textFormatWrapper = NativeProtocolTextFormatWrapper.PairTextFormat(
                    firstFormat = it.firstTextLine.textFormat.toNativeProtocolTextFormat(),
                    secondFormat = it.secondTextLine.textFormat.toNativeProtocolTextFormat()
                )
            )
        }
        // Bitmaps cannot be sent as text, so a marker ending in a newline stands in for the image.
        PrintObjectType.BITMAP -> {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.SingleTextValue("[BITMAP]\n"),
                textFormatWrapper = NativeProtocolTextFormatWrapper.NoTextFormat
            )
        }
        // The barcode value is wrapped in start and end markers, followed by a newline so the next
        // object begins on a new line.
        PrintObjectType.BARCODE -> {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.SingleTextValue("[BARCODE]${(this as BarcodeObject).value}[END_BARCODE]\n"),
                textFormatWrapper = NativeProtocolTextFormatWrapper.NoTextFormat
            )
        }
        // QR codes use the same marker-plus-newline scheme as barcodes.
        PrintObjectType.QR_CODE -> {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.SingleTextValue("[QR_CODE]${(this as QRCodeObject).value}[END_QR_CODE]\n"),
                textFormatWrapper = NativeProtocolTextFormatWrapper.NoTextFormat
            )
        }
        // The pixel height becomes newlines by integer division by 20: 45 pixels gives 2 newlines,
        // and anything under 20 gives an empty string. A negative result makes repeat throw
        // IllegalArgumentException.
        PrintObjectType.LINE_FEED -> {
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.SingleTextValue(
                    "\n".repeat(
                        (this as LineFeed).pixels / 20
                    )
                ),
                textFormatWrapper = NativeProtocolTextFormatWrapper.NoTextFormat
            )
        }
        else -> {
            // Unlisted types still yield a command, but one carrying an empty text value.
            NativeProtocolTextCommand.create(
                isFixedFontPrinterConnected,
                valueWrapper = NativeProtocolTextValueWrapper.SingleTextValue(""),
                textFormatWrapper = NativeProtocolTextFormatWrapper.NoTextFormat
            )
        }
    }
}
