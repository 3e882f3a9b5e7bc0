/*
 * Pairs a raw protocol byte array with its lrc byte, and offers encode to turn the raw bytes into
 * text through encodeToString.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

import sk.aldatra.kit.provider.nativeprotocol.common.UnsupportedEncodingCharsetException
import sk.aldatra.kit.provider.nativeprotocol.common.encodeToString

internal class NativeProtocolData(
    val raw: ByteArray,
    val lrc: Byte,
) {
    /**
     * Only raw is encoded, so lrc never appears in the returned string, and a failure to encode
     * surfaces as UnsupportedEncodingCharsetException.
     */
    @Throws(UnsupportedEncodingCharsetException::class)
    fun encode(): String = encodeToString(
        bytes = raw,
    )
}
