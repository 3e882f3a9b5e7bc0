/*
 * Adapts the injected decoder to the parser interface: a null from decodeOrNull stays null, and
 * any other result is mapped to PayBySquareData.
 */
package sk.aldatra.kit.provider.referencecode.data

import sk.aldatra.kit.provider.referencecode.domain.PayBySquareData
import sk.aldatra.kit.provider.referencecode.domain.PayBySquareParser
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder

internal class PayBySquareParserImpl(
    private val payBySquareDecoder: PayBySquareDecoder,
) : PayBySquareParser {

    override fun parseOrNull(value: String): PayBySquareData? {
        return payBySquareDecoder.decodeOrNull(value)?.toPayBySquareData()
    }
}
