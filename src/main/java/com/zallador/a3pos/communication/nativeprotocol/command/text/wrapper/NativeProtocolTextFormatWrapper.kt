/*
 * Describes how text is formatted: one NativeProtocolTextFormat for single text, two for paired
 * text, or NoTextFormat when no formatting applies.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper

import com.zallador.a3pos.communication.nativeprotocol.command.text.NativeProtocolTextFormat

sealed interface NativeProtocolTextFormatWrapper {

    data class SingleTextFormat(
        val format: NativeProtocolTextFormat,
    ) : NativeProtocolTextFormatWrapper

    data class PairTextFormat(
        val firstFormat: NativeProtocolTextFormat,
        val secondFormat: NativeProtocolTextFormat,
    ) : NativeProtocolTextFormatWrapper

    object NoTextFormat : NativeProtocolTextFormatWrapper
}
