/*
 * Turns a value wrapper and a format wrapper into one FTEXT command string for a fixed-font
 * printer. create feeds both into the private Builder, whose initValue classifies the pair with
 * toNativeProtocolTextWrapper and writes one of five layouts: plain text, formatted single text,
 * two columns, formatted two columns or a dashed line. Formatted layouts are prefixed with a size
 * code and a style code. Padding to LINE_LENGTH comes from toOneColumnFormat and
 * toTwoColumnFormat.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text

import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextFormatWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextValueWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextWrapper

class FixedFontPrinterTextCommand(
    override val value: String
): NativeProtocolTextCommand(value) {

    /**
     * Both lateinit fields must be set before build, or initValue throws
     * UninitializedPropertyAccessException; create, the only user, sets both.
     */
    private class Builder {

        private lateinit var valueWrapper: NativeProtocolTextValueWrapper
        private lateinit var formatWrapper: NativeProtocolTextFormatWrapper

        fun withValueWrapper(valueWrapper: NativeProtocolTextValueWrapper) = apply {
            this.valueWrapper = valueWrapper
        }

        fun withFormatWrapper(
            formatWrapper: NativeProtocolTextFormatWrapper
        ) = apply { this.formatWrapper = formatWrapper }

        private fun initValue() = buildString {
            // The casts below hold because toNativeProtocolTextWrapper returns each case only for
            // one pair of wrapper subtypes and throws IllegalArgumentException for any other
            // pairing.
            when (toNativeProtocolTextWrapper(valueWrapper, formatWrapper)) {
                is NativeProtocolTextWrapper.SingleText -> {
                    append("FTEXT")
                    append((valueWrapper as NativeProtocolTextValueWrapper.SingleTextValue).value)
                }

                is NativeProtocolTextWrapper.SingleTextFormatted -> {
                    val textFormat = (formatWrapper as NativeProtocolTextFormatWrapper.SingleTextFormat).format
                    appendNativeProtocolTextCommand(textFormat)
                    append(
                        (valueWrapper as NativeProtocolTextValueWrapper.SingleTextValue).value
                            .toOneColumnFormat(textFormat.printAlignment)
                    )
                }

                is NativeProtocolTextWrapper.PairText -> {
                    val pairTextValue = valueWrapper as NativeProtocolTextValueWrapper.PairTextValue
                    append("FTEXT")
                    append(toTwoColumnFormat(pairTextValue.firstValue, pairTextValue.secondValue))
                }

                is NativeProtocolTextWrapper.PairTextFormatted -> {
                    val pairTextValue = valueWrapper as NativeProtocolTextValueWrapper.PairTextValue
                    // Only firstFormat supplies the size and style codes; the second format is not
                    // read.
                    appendNativeProtocolTextCommand(
                        (formatWrapper as NativeProtocolTextFormatWrapper.PairTextFormat).firstFormat
                    )
                    append(toTwoColumnFormat(pairTextValue.firstValue, pairTextValue.secondValue))
                }

                NativeProtocolTextWrapper.DivisionLine -> append("FTEXT$DIVISION_LINE")
            }
        }

        fun build(): NativeProtocolTextCommand {
            return FixedFontPrinterTextCommand(
                value = initValue()
            )
        }
    }

    companion object {

        fun create(
            valueWrapper: NativeProtocolTextValueWrapper,
            textFormatWrapper: NativeProtocolTextFormatWrapper
        ): NativeProtocolTextCommand {
            return Builder()
                .withValueWrapper(valueWrapper)
                .withFormatWrapper(textFormatWrapper)
                .build()
        }

        private const val DIVISION_LINE = "------------------------------------------"
    }
}

private fun StringBuilder.appendNativeProtocolTextCommand(
    nativeProtocolTextFormat: NativeProtocolTextFormat
) = with(nativeProtocolTextFormat) {
    append("FTEXT")
    append(toTextSizeCommand(fontSize))
    append(bold.toNativeProtocolTextStyleCommand())
}

/**
 * Only sizes 18 and 22 are accepted; any other size throws, and no command is built.
 */
private fun toTextSizeCommand(size: Int) = when (size) {
    18 -> "%N"
    22 -> "%H"
    else -> throw IllegalArgumentException("Unsupported font size: $size")
}

internal fun toTwoColumnFormat(firstValue: String, secondValue: String): String {
    // The gap makes both values span LINE_LENGTH: "Total" and "12.50" give 42-5-5=32 spaces. If
    // the values together exceed 42 characters, the gap is clamped to zero and they are joined
    // with no space.
    return with(LINE_LENGTH - firstValue.length - secondValue.length) {
        firstValue + " ".repeat(if (this < 0) 0 else this) + secondValue
    }
}

internal fun String.toOneColumnFormat(printAlignment: NativeProtocolTextAlignment): String {
    var modifiedValue = this
    // LEFT goes to the else branch and returns the string unpadded.
    when (printAlignment) {
        NativeProtocolTextAlignment.RIGHT -> {
            // Right alignment pads only on the left, so a 10-character value gets 32 spaces.
            val numOfSpaces = LINE_LENGTH - modifiedValue.length
            modifiedValue =
                " ".repeat(if (numOfSpaces < 0) 0 else numOfSpaces) + modifiedValue
        }

        NativeProtocolTextAlignment.CENTER -> {
            val numOfSpaces = LINE_LENGTH - modifiedValue.length
            // Each side gets half the free space, rounded down: a 9-character value leaves 33, so
            // 16 spaces go on each side and the line is 41 characters.
            val numOfSpacesHalf = (if (numOfSpaces < 0) 0 else numOfSpaces) / 2
            modifiedValue = " ".repeat(numOfSpacesHalf) + modifiedValue +
                    " ".repeat(numOfSpacesHalf)
        }

        else -> Unit
    }

    return modifiedValue
}

private const val LINE_LENGTH = 42
