/*
 * Turns a value wrapper and a format wrapper into one text command string for a variable-font
 * printer. The companion's create passes both wrappers to a private builder. The builder's
 * initValue picks a layout from the combined wrapper kind and writes the command prefix, then any
 * size, style and alignment codes, then the text. Pair texts go through appendFormattedValues,
 * which splits each side on four-space runs into columns and rejoins them with tabs. Single texts
 * go through appendWithOffsetIfNeeded, which adds one leading tab when the text starts with four
 * spaces.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text

import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextFormatWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextValueWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextWrapper

/**
 * Holds the finished command string, which create produces through the private builder.
 */
class VariableFontPrinterTextCommand(override val value: String) : NativeProtocolTextCommand(value) {

    private class Builder {
        /**
         * Both lateinit fields must be set before build, or reading them in initValue throws;
         * create always sets both.
         */
        private lateinit var valueWrapper: NativeProtocolTextValueWrapper
        private lateinit var formatWrapper: NativeProtocolTextFormatWrapper

        fun withValueWrapper(valueWrapper: NativeProtocolTextValueWrapper): Builder {
            this.valueWrapper = valueWrapper
            return this
        }

        fun withFormatWrapper(formatWrapper: NativeProtocolTextFormatWrapper): Builder {
            this.formatWrapper = formatWrapper
            return this
        }

        private fun initValue(): String {
            val stringBuilder = StringBuilder()
            // The branch is chosen by toNativeProtocolTextWrapper, but each branch then casts the
            // original wrappers to the matching subtype, so a wrapper of any other subtype throws
            // ClassCastException.
            when (val nativeProtocolTextWrapper =
                toNativeProtocolTextWrapper(valueWrapper, formatWrapper)) {
                is NativeProtocolTextWrapper.SingleText -> {
                    // Plain single text gets the bare prefix with no size, style or alignment
                    // codes.
                    stringBuilder.append(NATIVE_PROTOCOL_TEXT_COMMAND)
                    stringBuilder.appendWithOffsetIfNeeded(
                        (valueWrapper as NativeProtocolTextValueWrapper.SingleTextValue).value
                    )
                }
                is NativeProtocolTextWrapper.SingleTextFormatted -> {
                    stringBuilder.appendNativeProtocolTextCommand(
                        (formatWrapper as NativeProtocolTextFormatWrapper.SingleTextFormat).format
                    )
                    stringBuilder.appendWithOffsetIfNeeded(
                        (valueWrapper as NativeProtocolTextValueWrapper.SingleTextValue).value
                    )
                }
                is NativeProtocolTextWrapper.PairText -> {
                    val nativeProtocolTextValueWrapper = valueWrapper as NativeProtocolTextValueWrapper.PairTextValue
                    stringBuilder.append(NATIVE_PROTOCOL_TEXT_COMMAND)
                    stringBuilder.appendFormattedValues(
                        nativeProtocolTextValueWrapper.firstValue,
                        nativeProtocolTextValueWrapper.secondValue
                    )
                }
                is NativeProtocolTextWrapper.PairTextFormatted -> {
                    val nativeProtocolTextValueWrapper = valueWrapper as NativeProtocolTextValueWrapper.PairTextValue
                    // Only firstFormat is applied, so the size, style and alignment of the whole
                    // pair line come from the first format.
                    stringBuilder.appendNativeProtocolTextCommand(
                        (formatWrapper as NativeProtocolTextFormatWrapper.PairTextFormat).firstFormat
                    )
                    stringBuilder.appendFormattedValues(
                        nativeProtocolTextValueWrapper.firstValue,
                        nativeProtocolTextValueWrapper.secondValue
                    )
                }
                // A division line ignores the wrappers' contents and writes the prefix followed by
                // a fixed row of dashes.
                NativeProtocolTextWrapper.DivisionLine -> {
                    stringBuilder.append(NATIVE_PROTOCOL_TEXT_COMMAND)
                    stringBuilder.append(VARIABLE_FONT_PRINTER_DIVISION_LINE)
                }
            }
            return stringBuilder.toString()
        }

        /**
         * Fails if initValue throws, for example on an unsupported font size or too many columns.
         */
        fun build(): NativeProtocolTextCommand {
            return VariableFontPrinterTextCommand(initValue())
        }
    }

    companion object {
        fun create(
            valueWrapper: NativeProtocolTextValueWrapper,
            textFormatWrapper: NativeProtocolTextFormatWrapper,
        ) = Builder()
            .withValueWrapper(valueWrapper)
            .withFormatWrapper(textFormatWrapper)
            .build()
    }
}

private const val NATIVE_PROTOCOL_TEXT_COMMAND = "FTEXT"

private const val VARIABLE_FONT_PRINTER_DIVISION_LINE = "---------------------------------------------------------------"
/**
 * Four spaces mark a column boundary inside a value and, at the start of a value, request a
 * one-tab offset.
 */
private const val ORIGIN_TEXT_COLUMN_SPLITTER = "    "

private const val SPACER = "\t"

/**
 * Three tabs separate the two sides of a plain pair; an offset pair moves one of them to the
 * front, leaving two here.
 */
private const val TWO_COLUMN_SPACER = SPACER + SPACER + SPACER
private const val TWO_COLUMN_OFFSET_SPACER = SPACER + SPACER
private const val MAX_COLUMN_COUNT = 4


internal fun StringBuilder.appendFormattedValues(
    firstValue: String,
    secondValue: String
): StringBuilder {
    // For "Qty    Price" and "9.99", the first side has two columns and the second has one, so the
    // output is "Qty\tPrice\t\t9.99".
    val firstValueColumns = splitEmbeddedColumns(firstValue)
    val secondValueColumns = splitEmbeddedColumns(secondValue)
    // Blank columns are already dropped, so "A    B" counts as two columns and "A        " as one.
    // More than four in total throws.
    if (firstValueColumns.size + secondValueColumns.size > MAX_COLUMN_COUNT) {
        throw IllegalArgumentException("Too many columns in pair text.")
    }
    when {
        firstValueColumns.size == 1 && secondValueColumns.size == 1 -> {
            // The offset test reads the raw firstValue because splitting has already dropped its
            // leading spaces: "    Tax" with "1.00" gives "\tTax\t\t1.00", while "Tax" gives
            // "Tax\t\t\t1.00".
            val isOffsetNeeded = firstValue.isOffsetNeeded()
            if (isOffsetNeeded) {
                append(SPACER)
            }
            appendValues(
                firstValueColumns.first(),
                if (isOffsetNeeded)
                    TWO_COLUMN_OFFSET_SPACER
                else
                    TWO_COLUMN_SPACER,
                secondValueColumns.first()
            )
        }
        // One left column and two right columns: two tabs before the right side, one tab between
        // its columns.
        firstValueColumns.size == 1 && secondValueColumns.size == 2 -> {
            appendValues(
                firstValueColumns.first(),
                SPACER.repeat(2),
                secondValueColumns.first(),
                SPACER,
                secondValueColumns.last()
            )
        }
        // Two left columns and one right column: one tab between the left columns, two tabs before
        // the right one.
        firstValueColumns.size == 2 && secondValueColumns.size == 1 -> {
            appendValues(
                firstValueColumns.first(),
                SPACER,
                firstValueColumns.last(),
                SPACER.repeat(2),
                secondValueColumns.first()
            )
        }
        // Two columns on each side all get single tabs between them, giving four columns in total.
        firstValueColumns.size == 2 && secondValueColumns.size == 2 -> {
            appendValues(
                firstValueColumns.first(),
                SPACER,
                firstValueColumns.last(),
                SPACER,
                secondValueColumns.first(),
                SPACER,
                secondValueColumns.last()
            )
        }
        // Any other split, such as three columns and one, or a blank side, keeps its columns
        // separated by a single tab.
        else -> append((firstValueColumns + secondValueColumns).joinToString(SPACER))
    }
    // Returns the same builder so calls can be chained.
    return this
}

private fun String.isOffsetNeeded(): Boolean = startsWith(ORIGIN_TEXT_COLUMN_SPLITTER)

/**
 * Appends the values in order with no separator, so callers pass the tabs as values of their own.
 */
private fun StringBuilder.appendValues(vararg values: String): StringBuilder {
    values.forEach { append(it) }
    return this
}

// Splits a value on the original column separator, dropping blank columns.
private fun splitEmbeddedColumns(value: String): List<String> =
    value.split(ORIGIN_TEXT_COLUMN_SPLITTER).map { it.trim() }.filter { it.isNotBlank() }

/**
 * The text itself is not trimmed, so "    Note" becomes a tab, then the four spaces, then "Note".
 */
internal fun StringBuilder.appendWithOffsetIfNeeded(text: String): StringBuilder {
    val isOffsetNeeded = text.isOffsetNeeded()
    append((if (isOffsetNeeded) SPACER else "") + text)
    return this
}

private fun StringBuilder.appendNativeProtocolTextCommand(
    nativeProtocolTextFormat: NativeProtocolTextFormat
) {
    // Codes are appended in a fixed order: prefix, size, style, alignment.
    append(NATIVE_PROTOCOL_TEXT_COMMAND)
    append(nativeProtocolTextFormat.fontSize.toTextSizeCommand())
    append(nativeProtocolTextFormat.bold.toNativeProtocolTextStyleCommand())
    append(nativeProtocolTextFormat.printAlignment.toTextCommand())
}

/**
 * Only sizes 18 and 22 are accepted and both map to the same code; any other size throws and stops
 * the whole build.
 */
private fun Int.toTextSizeCommand(): String = when (this) {
    18 -> "%N"
    22 -> "%N"
    else -> throw IllegalArgumentException("Unsupported font size: $this")
}

private fun NativeProtocolTextAlignment.toTextCommand(): String = when (this) {
    NativeProtocolTextAlignment.CENTER,
    NativeProtocolTextAlignment.LEFT -> ""
    // Right alignment is written as three tabs, not as a code; center and left add nothing.
    NativeProtocolTextAlignment.RIGHT -> TWO_COLUMN_SPACER
}
