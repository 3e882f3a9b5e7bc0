/*
 * Gives Kotlin and Java code a small builder for receipt print jobs. buildPrintCommands creates an
 * empty PrintCommands and runs a block on it, and inside that block the extensions append line
 * feeds, one- and two-column text lines and division lines made by PrintObjectTools. The text
 * formats are built once at file level and reused by every call. toNativeProtocolCommands turns
 * the finished commands into protocol strings. The overloads at the end exist so that Java callers
 * can use the defaults.
 */
@file:JvmName("PrintCommandsExtensionsKt")

package com.zallador.a3pos.utils

import sk.aldatra.a3fiserver.utilities.PrintObjectTools
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.TextFormat

/**
 * Body text at size 18, not bold, left aligned; every format here is created once when the file's
 * class loads, and each call gets that same instance.
 */
private val textFormatDefaultLeft: TextFormat =
    PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0)

/**
 * The right-aligned twin of the default format, used as the default for the second column.
 */
private val textFormatDefaultRight: TextFormat =
    PrintObjectTools.buildTextFormat(18, false, PrintAlignment.RIGHT, 0)

/**
 * The header formats use size 22 and bold, and are built without the fourth argument that the
 * default formats pass as 0.
 */
private val textFormatHeaderBoldLeft: TextFormat =
    PrintObjectTools.buildTextFormat(22, true, PrintAlignment.LEFT)

private val textFormatHeaderBoldRight: TextFormat =
    PrintObjectTools.buildTextFormat(22, true, PrintAlignment.RIGHT)

private val textFormatHeaderBoldCenter: TextFormat =
    PrintObjectTools.buildTextFormat(22, true, PrintAlignment.CENTER)

/**
 * These getters return the cached instances rather than building new formats.
 */
fun getTextFormatDefaultLeft(): TextFormat = textFormatDefaultLeft

fun getTextFormatHeaderBoldLeft(): TextFormat = textFormatHeaderBoldLeft

fun getTextFormatHeaderBoldRight(): TextFormat = textFormatHeaderBoldRight

fun getTextFormatHeaderBoldCenter(): TextFormat = textFormatHeaderBoldCenter

fun buildPrintCommands(
    block: PrintCommands.() -> Unit
): PrintCommands {
    // apply hands back the new object after the block has run, so everything the block adds ends
    // up in the returned commands.
    return PrintCommands
        .createPrintCommands()
        .apply(block)
}

/**
 * Adds a single feed object covering count lines, with one line by default.
 */
fun PrintCommands.lineFeed(count: Int = 1) = addPrintObject(
    PrintObjectTools.buildLineFeedObject(count)
)

fun PrintCommands.oneColumnLine(
    text: String,
    textFormat: TextFormat = textFormatDefaultLeft
) = addPrintObject(
    PrintObjectTools.buildOneColumnLine(textFormat, text)
)

/**
 * A one-column line in the bold centred header format.
 */
fun PrintCommands.oneColumnHeaderCenterLine(
    text: String
) = oneColumnLine(text, textFormatHeaderBoldCenter)

/**
 * By default the line has thickness 2 and height 1.
 */
fun PrintCommands.divisionLine(thickness: Int = 2, height: Int = 1) = addPrintObject(
    PrintObjectTools.buildDivisionLine(thickness, height)
)

fun PrintCommands.twoColumnLine(
    firstColumn: String,
    secondColumn: String,
    firstFormat: TextFormat = textFormatDefaultLeft,
    secondFormat: TextFormat = textFormatDefaultRight
) = addPrintObject(
    PrintObjectTools.buildTwoColumnLine(
        firstFormat,
        firstColumn,
        secondFormat,
        secondColumn
    )
)

/**
 * A two-column line with both columns in the bold header formats, left and right aligned.
 */
fun PrintCommands.twoColumnHeaderLine(
    firstColumn: String,
    secondColumn: String
) = twoColumnLine(
    firstColumn,
    secondColumn,
    textFormatHeaderBoldLeft,
    textFormatHeaderBoldRight
)

/**
 * Each print object is converted in order into one string, and the fixed-font flag is passed to
 * every conversion.
 */
fun PrintCommands.toNativeProtocolCommands(
    isFixedFontPrinterConnected: Boolean
): List<String> = map {
    it.toNativeProtocolTextCommand(isFixedFontPrinterConnected).value
}

// overloads for Java callers, which can't use default arguments
fun PrintCommands.divisionLine() = divisionLine(thickness = 2)

/**
 * Only the thickness is chosen here; the height stays at 1.
 */
fun PrintCommands.divisionLine(thickness: Int) = divisionLine(thickness = thickness, height = 1)

fun PrintCommands.lineFeed() = lineFeed(1)

fun PrintCommands.oneColumnLine(text: String) = oneColumnLine(
    text = text,
    textFormat = textFormatDefaultLeft
)

fun PrintCommands.twoColumnLine(firstColumn: String, secondColumn: String) = twoColumnLine(
    firstColumn = firstColumn,
    secondColumn = secondColumn,
    firstFormat = textFormatDefaultLeft,
    secondFormat = textFormatDefaultRight
)

/**
 * The caller picks only the first column format, and the second stays right aligned.
 */
fun PrintCommands.twoColumnLine(
    firstColumn: String,
    secondColumn: String,
    firstFormat: TextFormat
) = twoColumnLine(
    firstColumn = firstColumn,
    secondColumn = secondColumn,
    firstFormat = firstFormat,
    secondFormat = textFormatDefaultRight
)
