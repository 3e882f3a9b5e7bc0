package com.zallador.a3pos.communication.nativeprotocol.command.text

internal fun StringBuilder.appendNativeProtocolTextCommand(
    nativeProtocolTextFormat: NativeProtocolTextFormat
) = with(nativeProtocolTextFormat) {
    append("FTEXT")
    append(toTextSizeCommand(fontSize))
    append(bold.toNativeProtocolTextStyleCommand())
}

/**
 * Only sizes 18 and 22 map to a code. Any other size makes the whole command fail to build.
 */
private fun toTextSizeCommand(size: Int) = when (size) {
    18 -> "%N"
    22 -> "%H"
    else -> throw IllegalArgumentException("Unsupported font size: $size")
}

/**
 * Pads between the two values to fill LINE_LENGTH. For example, "Total" and "12.50" get 32 spaces,
 * giving 42 characters. If the values together exceed 42, they are joined with no space.
 */
internal fun toTwoColumnFormat(firstValue: String, secondValue: String): String {
    return with(LINE_LENGTH - firstValue.length - secondValue.length) {
        firstValue + " ".repeat(if (this < 0) 0 else this) + secondValue
    }
}

internal fun String.toOneColumnFormat(printAlignment: NativeProtocolTextAlignment): String {
    var modifiedValue = this
    when (printAlignment) {
        NativeProtocolTextAlignment.RIGHT -> {
            val numOfSpaces = LINE_LENGTH - modifiedValue.length
            modifiedValue =
                " ".repeat(if (numOfSpaces < 0) 0 else numOfSpaces) + modifiedValue
        }

        // Odd padding is rounded down. An 11-character text gets 15 spaces on each side, giving 41
        // characters. Text longer than LINE_LENGTH stays unchanged.
        NativeProtocolTextAlignment.CENTER -> {
            val numOfSpaces = LINE_LENGTH - modifiedValue.length
            val numOfSpacesHalf = (if (numOfSpaces < 0) 0 else numOfSpaces) / 2
            modifiedValue = " ".repeat(numOfSpacesHalf) + modifiedValue +
                    " ".repeat(numOfSpacesHalf)
        }

        else -> Unit
    }

    return modifiedValue
}

private const val LINE_LENGTH = 42
