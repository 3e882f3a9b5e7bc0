package sk.aldatra.kit.provider.nativeprotocol.common

import kotlin.experimental.xor
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolData

/**
 * Throws IllegalStateException when the stored lrc differs from the one computed over raw.
 */
internal fun NativeProtocolData.checkLRC() {
    val calculatedLrc = raw.calculateLRC()
    check(lrc == calculatedLrc) { "Wrong LRC - was: $calculatedLrc, should be: $lrc." }
}

/**
 * XOR of all bytes; an empty array gives 0. Example: 0x01, 0x03 gives 0x02.
 */
/** The same, in the call form of the command frame builder. */
@JvmName("calculateLRCOf")
internal fun calculateLRC(data: ByteArray): Byte = data.calculateLRC()

internal fun ByteArray.calculateLRC(): Byte = fold(0.toByte()) { acc, byte ->
    acc.xor(byte)
}
