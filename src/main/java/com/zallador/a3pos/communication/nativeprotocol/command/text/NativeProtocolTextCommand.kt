/*
 * Base type for printer text commands, holding the finished command string in value. create picks
 * the fixed-font builder when isFixedFontPrinterConnected is true and the variable-font builder
 * otherwise, passing both wrappers unchanged. Because the class is sealed, its direct subclasses
 * must live in the same package and module.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text

import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextFormatWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextValueWrapper

sealed class NativeProtocolTextCommand(open val value: String) {

    companion object {

        fun create(
            isFixedFontPrinterConnected: Boolean,
            valueWrapper: NativeProtocolTextValueWrapper,
            textFormatWrapper: NativeProtocolTextFormatWrapper
        ): NativeProtocolTextCommand {
            return if (isFixedFontPrinterConnected) {
                FixedFontPrinterTextCommand.create(
                    valueWrapper = valueWrapper,
                    textFormatWrapper = textFormatWrapper
                )
            } else {
                VariableFontPrinterTextCommand.create(
                    valueWrapper = valueWrapper,
                    textFormatWrapper = textFormatWrapper
                )
            }
        }
    }
}
