/*
 * Sets the code layout at 10 + 12 + 2 = 24 characters.
 */
@file:JvmName("EanCodeConverterImplKt")

package sk.aldatra.kit.provider.referencecode.data

internal const val AMOUNT_LENGTH = 12
internal const val REFERENCE_LENGTH = 10
internal const val LRC_LENGTH = 2

internal const val EAN_CODE_LENGTH = REFERENCE_LENGTH + AMOUNT_LENGTH + LRC_LENGTH

internal fun ByteArray.calculateLrc(): String {
    var lrc = 0
    for (byte in this) {
        // Folds every byte in with XOR, so an empty array yields 0 and byte order does not matter.
        lrc = lrc xor byte.toInt()
    }
    return lrc.toString().toFixedLength(LRC_LENGTH)
}
