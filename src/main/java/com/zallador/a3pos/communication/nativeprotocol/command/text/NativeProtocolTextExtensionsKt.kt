/*
 * Converts a library TextFormat into NativeProtocolTextFormat and maps the bold flag to a style
 * code.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text

import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.TextFormat

// No style command is emitted for either value.
fun Boolean.toNativeProtocolTextStyleCommand() = when (this) {
    true -> ""
    false -> ""
}

/**
 * The font size is copied as is and not range-checked here; alignment values other than LEFT,
 * CENTER and RIGHT throw.
 */
fun TextFormat.toNativeProtocolTextFormat() = NativeProtocolTextFormat(
    fontSize = size,
    bold = isBold,
    printAlignment = when(printAlignment) {
        PrintAlignment.LEFT -> NativeProtocolTextAlignment.LEFT
        PrintAlignment.CENTER -> NativeProtocolTextAlignment.CENTER
        PrintAlignment.RIGHT -> NativeProtocolTextAlignment.RIGHT
        else -> throw IllegalArgumentException("Unsupported print alignment: $printAlignment")
    }
)
