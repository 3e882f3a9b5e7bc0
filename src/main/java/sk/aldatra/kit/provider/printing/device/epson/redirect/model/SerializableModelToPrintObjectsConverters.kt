/*
 * Converts a list of serializable print commands into the printing library's print objects.
 * toPrintObjects matches each command's runtime type and hands it to one of the type-specific
 * extensions below. Most of these extensions copy fields into a Builder, while line feeds and
 * placeholders use constructors directly. Text formatting is converted once in toTextFormat and
 * reused by text lines and by both columns of two-column lines. Bitmaps are the only case that
 * does real work: their Base64 payload is decoded into an Android bitmap.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import android.graphics.BitmapFactory
import android.util.Base64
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
 * The result keeps the input order with one object per command, and an empty list gives an empty
 * list. A command of any type not listed throws, so the whole conversion fails and no partial list
 * is returned.
 */
fun List<PrintCommand>.toPrintObjects(): List<PrintObject> {
    return map { command ->
        when (command) {
            is BitmapCommand -> command.toBitmapObject()
            is TextLineCommand -> command.toTextLineObject()
            is DivisionLineCommand -> command.toDivisionLineObject()
            is QRCodeCommand -> command.toQRCodeObject()
            is BarcodeCommand -> command.toBarcodeObject()
            is LineFeedCommand -> command.toLineFeedObject()
            is TwoColumnLineCommand -> command.toTwoColumnLineObject()
            is PlaceholderCommand -> command.toPlaceholderObject()
            else -> throw IllegalArgumentException("Unknown PrintCommand type: ${command::class.simpleName}")
        }
    }
}

internal fun DivisionLineCommand.toDivisionLineObject(): DivisionLine = DivisionLine.Builder()
    .thickness(thickness)
    .height(height)
    .build()

internal fun TextLineCommand.toTextLineObject(): TextLine = TextLine.Builder()
    .text(text)
    .textFormat(textFormat.toTextFormat())
    .build()

/**
 * Each column goes through toTextLineObject, so each column keeps its own text and format.
 */
internal fun TwoColumnLineCommand.toTwoColumnLineObject(): TwoColumnLine = TwoColumnLine.Builder()
    .firstColumnLine(firstTextLine.toTextLineObject())
    .secondColumnLine(secondTextLine.toTextLineObject())
    .build()

fun BarcodeCommand.toBarcodeObject(): BarcodeObject = BarcodeObject.Builder()
    .width(width)
    .height(height)
    .value(value)
    .printAlignment(printAlignment)
    .barcodeFormat(barcodeFormat)
    .build()

fun BitmapCommand.toBitmapObject(): BitmapObject {
    // Base64.decode throws IllegalArgumentException on malformed input, which aborts the whole
    // list conversion.
    val decodedBytes = Base64.decode(encodedBitmapBytes, Base64.DEFAULT)
    // decodeByteArray returns null when the bytes are not a decodable image, and that null is
    // passed to the builder unchanged.
    val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    // The object receives both the original encoded string and the decoded bitmap.
    return BitmapObject.Builder()
        .encodedBitmapBytes(encodedBitmapBytes)
        .printAlignment(printAlignment)
        .bitmap(bitmap)
        .build()
}

internal fun LineFeedCommand.toLineFeedObject() = LineFeed(
    count,
    lineHeight
)

internal fun PlaceholderCommand.toPlaceholderObject() = PlaceholderObject(
    stamp
)

fun QRCodeCommand.toQRCodeObject(): QRCodeObject = QRCodeObject.Builder()
    .height(height)
    .value(value)
    .ecLevel(ecLevel)
    .printAlignment(printAlignment)
    .build()

/**
 * lineSpace may be null, which is the command's default, and it is passed through unchanged.
 */
fun TextFormatCommand.toTextFormat(): TextFormat = TextFormat.Builder()
    .size(size)
    .bold(bold)
    .lineSpace(lineSpace)
    .printAlignment(printAlignment)
    .build()
