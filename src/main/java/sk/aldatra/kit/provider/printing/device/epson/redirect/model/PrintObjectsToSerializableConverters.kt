/*
 * Converts printing-model objects into their serializable PrintCommand counterparts, with one
 * extension function per object type. toSerializablePrintCommands checks each element's runtime
 * type and sends it to the matching converter. Converters for text nest: TwoColumnLine builds two
 * TextLineCommands, and each TextLine converts its own TextFormat.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import sk.aldatra.printing.printing.models.PrintObject
import sk.aldatra.printing.printing.models.TextFormat
import sk.aldatra.printing.printing.models.objects.BarcodeObject
import sk.aldatra.printing.printing.models.objects.BitmapObject
import sk.aldatra.printing.printing.models.objects.LineFeed
import sk.aldatra.printing.printing.models.objects.PlaceholderObject
import sk.aldatra.printing.printing.models.objects.QRCodeObject
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

/**
 * An empty list yields an empty list, and the output keeps one command per input object in the
 * same order.
 */
internal fun List<PrintObject>.toSerializablePrintCommands(): List<PrintCommand> = map {
    // Any PrintObject subtype not listed here fails the whole conversion with
    // IllegalArgumentException instead of being skipped, so a new type needs both a branch here
    // and a converter below.
    when (it) {
        is BitmapObject -> it.toBitmapCommand()
        is TextLine -> it.toTextLineCommand()
        is DivisionLine -> it.toDivisionLineCommand()
        is QRCodeObject -> it.toQRCodeCommand()
        is BarcodeObject -> it.toBarcodeCommand()
        is LineFeed -> it.toLineFeedCommand()
        is TwoColumnLine -> it.toTwoColumnLineCommand()
        is PlaceholderObject -> it.toPlaceholderCommand()
        else -> throw IllegalArgumentException("Unknown PrintObject type: ${it::class.simpleName}")
    }
}

internal fun DivisionLine.toDivisionLineCommand(): DivisionLineCommand = DivisionLineCommand(
    thickness = thickness, height = height
)

/**
 * Converts the format through toTextFormatCommand so the line's formatting stays with its text.
 */
internal fun TextLine.toTextLineCommand(): TextLineCommand = TextLineCommand(
    text = text, textFormat = textFormat.toTextFormatCommand()
)

/**
 * Each column is converted as a standalone text line, keeping its own TextFormat.
 */
internal fun TwoColumnLine.toTwoColumnLineCommand(): TwoColumnLineCommand = TwoColumnLineCommand(
    firstTextLine = firstTextLine.toTextLineCommand(), secondTextLine = secondTextLine.toTextLineCommand()
)

/**
 * Renames isBold to bold; the other fields pass through unchanged.
 */
internal fun TextFormat.toTextFormatCommand(): TextFormatCommand = TextFormatCommand(
    size = size, bold = isBold, lineSpace = lineSpace, printAlignment = printAlignment
)

internal fun BarcodeObject.toBarcodeCommand(): BarcodeCommand = BarcodeCommand(
    width = width,
    height = height,
    value = value,
    printAlignment = printAlignment,
    barcodeFormat = barcodeFormat
)

internal fun BitmapObject.toBitmapCommand(): BitmapCommand = BitmapCommand(
    encodedBitmapBytes = encodedBitmapBytes, printAlignment = printAlignment
)

internal fun LineFeed.toLineFeedCommand(): LineFeedCommand = LineFeedCommand(
    count = count, lineHeight = lineHeight
)

internal fun PlaceholderObject.toPlaceholderCommand(): PlaceholderCommand = PlaceholderCommand(
    stamp = stamp
)

internal fun QRCodeObject.toQRCodeCommand(): QRCodeCommand = QRCodeCommand(
    height = height, value = value, ecLevel = ecLevel, printAlignment = printAlignment
)
