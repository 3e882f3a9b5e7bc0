/*
 * Groups the two response codes counted as success, so every other NativeProtocolResponseCode
 * falls outside this set.
 */
@file:JvmName("NativeProtocolResponseCodeKt")

package sk.aldatra.kit.provider.nativeprotocol.common.data.model

internal val nativeProtocolSuccessResponseCodes = setOf(
    NativeProtocolResponseCode.SUCCESS_OK,
    NativeProtocolResponseCode.SUCCESS_CARD_OPERATION_ACCEPTED,
)
