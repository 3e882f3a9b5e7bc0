/*
 * Resolves the cp1250 Charset once, on first access; Charset.forName throws there if the name is
 * unsupported.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

import java.nio.charset.Charset

internal object SupportedEncodingCharset {
    val CP_1250: Charset = Charset.forName(SupportedEncodingName.CP_1250.value)
}
