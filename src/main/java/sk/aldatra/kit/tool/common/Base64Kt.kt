/*
 * Decodes Base64 text to a string, either throwing on malformed input or returning null.
 */
@file:JvmName("Base64Kt")

package sk.aldatra.kit.tool.common

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
@Throws(IllegalArgumentException::class)
fun String.base64Decode(): String = Base64.decode(this).decodeToString()

/**
 * Only IllegalArgumentException is caught; other exceptions still propagate.
 */
fun String.base64DecodeOrNull(): String? = try {
    base64Decode()
} catch (e: IllegalArgumentException) {
    null
}
