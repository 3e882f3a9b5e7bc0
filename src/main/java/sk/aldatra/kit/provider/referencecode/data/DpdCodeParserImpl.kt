/*
 * Parses a cash-on-delivery payload by hex-encoding the UTF-8 bytes of the input and matching hex
 * delimiter constants against that text. Only a wrong header or trailer makes parseOrNull return
 * null; once the text is split into blocks, missing fields fall back to defaults.
 */
package sk.aldatra.kit.provider.referencecode.data

import sk.aldatra.kit.provider.referencecode.domain.DpdCashOnDelivery
import sk.aldatra.kit.provider.referencecode.domain.DpdCodeParser
import sk.aldatra.kit.tool.common.decodeFromHexString
import sk.aldatra.kit.tool.common.encodeToHexString
import sk.aldatra.kit.tool.common.preciseRound

internal class DpdCodeParserImpl : DpdCodeParser {

    override fun parseOrNull(value: String): DpdCashOnDelivery? {
        val hexString = value.toHexString()

        if (!hexString.isValid()) return null

        val blocks = hexString.split(FORMAT_ENVELOPE_TRAILER)
        return DpdCashOnDelivery(
            deliveryNumber = blocks.parseDeliveryNumber(),
            amount = blocks.parseAmount(),
        )
    }

    /**
     * Takes block index 1, splits it into fields and decodes field index 5 back from hex; a
     * missing block or field yields an empty string.
     */
    private fun List<String>.parseDeliveryNumber(): String {
        return getOrNull(ISO_BLOCK_INDEX)
            ?.split(FIELD_SEPARATOR)
            ?.getOrNull(DELIVERY_NUMBER_COD_BLOCK_INDEX)
            ?.decodeFromHexString()
            .orEmpty()
    }

    private fun List<String>.parseAmount(): Double {
        // The amount block is found by its header rather than by position; field 3 is parsed and
        // rounded to two decimals, and a missing or unparsable field gives 0.0.
        return firstOrNull { it.startsWith(COD_FORMAT_BLOCK_HEADER) }
            ?.split(FIELD_SEPARATOR)
            ?.getOrNull(DELIVERY_AMOUNT_COD_BLOCK_INDEX)
            ?.decodeFromHexString()
            ?.toDoubleOrNull()
            ?.preciseRound(2)
            ?: 0.0
    }

    private fun String.isValid(): Boolean {
        return startsWith(MESSAGE_HEADER) && endsWith(MESSAGE_TRAILER)
    }

    private fun String.toHexString(): String {
        return toByteArray(Charsets.UTF_8).encodeToHexString()
    }
}
