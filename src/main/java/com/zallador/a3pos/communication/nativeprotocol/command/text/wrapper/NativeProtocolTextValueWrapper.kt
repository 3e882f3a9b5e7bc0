/*
 * Holds the text content: a single string, a pair of strings, or DivisionLine, which carries no
 * text of its own.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper

sealed interface NativeProtocolTextValueWrapper {

    data class SingleTextValue(
        val value: String
    ) : NativeProtocolTextValueWrapper

    data class PairTextValue(
        val firstValue: String,
        val secondValue: String
    ) : NativeProtocolTextValueWrapper

    object DivisionLine : NativeProtocolTextValueWrapper

}
