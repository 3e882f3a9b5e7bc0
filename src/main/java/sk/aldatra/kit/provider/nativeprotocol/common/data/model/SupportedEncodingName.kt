/*
 * Holds the single supported charset name, cp1250, which SupportedEncodingCharset passes to
 * Charset.forName.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

internal enum class SupportedEncodingName(val value: String) {
    CP_1250(value = "cp1250")
}
