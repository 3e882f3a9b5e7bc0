/*
 * Hex-text delimiters and indexes used by the parser; they are matched against hex-encoded input,
 * so every two characters stand for one byte.
 */
@file:JvmName("DpdCodeParserImplKt")

package sk.aldatra.kit.provider.referencecode.data

internal const val MESSAGE_HEADER = "5B293E1E"
internal const val MESSAGE_TRAILER = "04"

internal const val FORMAT_ENVELOPE_TRAILER = "1E"
internal const val FIELD_SEPARATOR = "1D"

internal const val ISO_BLOCK_INDEX = 1
internal const val DELIVERY_NUMBER_COD_BLOCK_INDEX = 5

internal const val COD_FORMAT_BLOCK_HEADER = "30371D533032"
internal const val DELIVERY_AMOUNT_COD_BLOCK_INDEX = 3
