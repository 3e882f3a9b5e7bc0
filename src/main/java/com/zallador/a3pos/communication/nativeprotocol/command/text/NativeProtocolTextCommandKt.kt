/*
 * Classifies a value wrapper and a format wrapper into one NativeProtocolTextWrapper case, which
 * the command builders switch on. Matching is by subtype: a single or pair value must come with
 * its matching format or with NoTextFormat, and a division line only with NoTextFormat.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text

import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextFormatWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextValueWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextWrapper

fun toNativeProtocolTextWrapper(
    valueWrapper: NativeProtocolTextValueWrapper,
    textFormatWrapper: NativeProtocolTextFormatWrapper
): NativeProtocolTextWrapper =
    when {
        // The conditions do not overlap, so the branch order does not change the result. Any
        // unlisted pairing, such as a single value with PairTextFormat or a division line with a
        // format, reaches the else branch and throws.
        valueWrapper is NativeProtocolTextValueWrapper.SingleTextValue &&
                textFormatWrapper is NativeProtocolTextFormatWrapper.SingleTextFormat
        -> NativeProtocolTextWrapper.SingleTextFormatted
        valueWrapper is NativeProtocolTextValueWrapper.PairTextValue &&
                textFormatWrapper is NativeProtocolTextFormatWrapper.PairTextFormat
        -> NativeProtocolTextWrapper.PairTextFormatted
        valueWrapper is NativeProtocolTextValueWrapper.SingleTextValue &&
                textFormatWrapper is NativeProtocolTextFormatWrapper.NoTextFormat
        -> NativeProtocolTextWrapper.SingleText
        valueWrapper is NativeProtocolTextValueWrapper.PairTextValue &&
                textFormatWrapper is NativeProtocolTextFormatWrapper.NoTextFormat
        -> NativeProtocolTextWrapper.PairText
        valueWrapper is NativeProtocolTextValueWrapper.DivisionLine &&
                textFormatWrapper is NativeProtocolTextFormatWrapper.NoTextFormat
        -> NativeProtocolTextWrapper.DivisionLine
        else -> throw IllegalArgumentException(
            "Invalid combination of valueWrapper and textFormatWrapper."
        )
    }
