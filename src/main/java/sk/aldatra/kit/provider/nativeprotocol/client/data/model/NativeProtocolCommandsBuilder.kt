package sk.aldatra.kit.provider.nativeprotocol.client.data.model

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand

/**
 * Replaces every comma with a dot.
 */
internal fun String.forceNativeProtocolDelimiter(): String = replace(",", ".")

/**
 * Returns the drawer signal command when any payment has index 1, 3 or 14, otherwise null.
 */
internal fun List<NativeProtocolCommandsBuilder.Document.Payment>.openDrawerCommandOrNull(): String? = this
    .map(NativeProtocolCommandsBuilder.Document.Payment::index)
    .any { it == 1.toShort() || it == 3.toShort() || it == 14.toShort() }
    .let { if (it) NativeProtocolCommand.FtSignal.Code0x02.command else null }
