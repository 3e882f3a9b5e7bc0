/*
 * Names the kind of text entry (single or paired, plain or formatted, or a division line) without
 * carrying any values or formats.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper

sealed interface NativeProtocolTextWrapper {

    object SingleText : NativeProtocolTextWrapper

    object SingleTextFormatted : NativeProtocolTextWrapper

    object PairText : NativeProtocolTextWrapper

    object PairTextFormatted : NativeProtocolTextWrapper

    object DivisionLine : NativeProtocolTextWrapper
}
