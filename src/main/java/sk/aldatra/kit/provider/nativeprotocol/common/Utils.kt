/*
 * Converts between bytes and text using the protocol's supported charsets, with CP-1250 as the
 * default, and reports a charset missing on the platform as UnsupportedEncodingCharsetException.
 */
package sk.aldatra.kit.provider.nativeprotocol.common

import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.SupportedEncodingCharset
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.SupportedEncodingName

/** The same, in the call form of NativeProtocolData. */
internal fun encodeToString(bytes: ByteArray): String = bytes.encodeToString()

internal fun ByteArray.encodeToString(
    encodingName: SupportedEncodingName = SupportedEncodingName.CP_1250
): String = try {
    // Charset.forName throws UnsupportedCharsetException when this JVM has no such charset; the
    // catch below rethrows it with the requested name.
    val encoding = Charset.forName(encodingName.value)
    String(this, charset = encoding)
} catch (e: UnsupportedCharsetException) {
    throw UnsupportedEncodingCharsetException(encodingName.value)
}

internal fun String.decodeToByteArray(
    encodingName: SupportedEncodingName = SupportedEncodingName.CP_1250
): ByteArray = try {
    val encoding = Charset.forName(encodingName.value)
    toByteArray(charset = encoding)
} catch (e: UnsupportedCharsetException) {
    throw UnsupportedEncodingCharsetException(encodingName.value)
}

/** The same, in the call form of the response code table. */
@JvmName("toCp1250StringOf")
internal fun toCp1250String(code: Int): String = code.toCp1250String()

/**
 * toByte keeps only the low eight bits, so 0x141 becomes 0x41, which decodes to the single
 * character A.
 */
internal fun Int.toCp1250String(): String = byteArrayOf(
    this.toByte()
).let {
    String(it, SupportedEncodingCharset.CP_1250)
}
