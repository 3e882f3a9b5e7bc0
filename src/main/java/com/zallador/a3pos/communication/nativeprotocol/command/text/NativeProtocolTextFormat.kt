package com.zallador.a3pos.communication.nativeprotocol.command.text

/**
 * Printer text format used when building native protocol text commands.
 */
data class NativeProtocolTextFormat(
    val fontSize: Int = 18,
    val bold: Boolean = false,
    val printAlignment: NativeProtocolTextAlignment = NativeProtocolTextAlignment.LEFT
)
