/*
 * Converts between a reference with an amount and a fixed-width code: a ten-character reference,
 * the amount in cents as twelve characters, and a two-character XOR check. toEanCode builds the
 * string, and fromEanCode splits it at the same offsets and rejects it when the recomputed check
 * differs.
 */
package sk.aldatra.kit.provider.referencecode.data

import kotlin.math.roundToLong

import sk.aldatra.kit.provider.referencecode.domain.EanCodeConverter
import sk.aldatra.kit.provider.referencecode.domain.EanCodeParams
import sk.aldatra.kit.tool.common.preciseRound

internal class EanCodeConverterImpl : EanCodeConverter {

    override fun toEanCode(eanCodeParams: EanCodeParams): String {
        // The amount is rounded to whole cents, so 12.34 becomes 1234 before it is fitted to
        // twelve characters.
        val fixedLengthAmount = (eanCodeParams.amount * 100)
            .roundToLong()
            .toString()
            .toFixedLength(AMOUNT_LENGTH)

        require(eanCodeParams.reference.length == REFERENCE_LENGTH) {
            "Reference must have $REFERENCE_LENGTH characters."
        }

        val data = eanCodeParams.reference + fixedLengthAmount
        val lrc = data.encodeToByteArray().calculateLrc()

        return data + lrc
    }

    override fun fromEanCode(eanCode: String): EanCodeParams {
        require(eanCode.length == EAN_CODE_LENGTH) {
            "Ean code must have $EAN_CODE_LENGTH characters."
        }

        val reference = eanCode.substring(0, REFERENCE_LENGTH)
        val amountAsCents = eanCode.substring(REFERENCE_LENGTH, REFERENCE_LENGTH + AMOUNT_LENGTH)
            .toLongOrNull()
        requireNotNull(amountAsCents) { "Invalid EAN code amount." }
        // Everything after the first 22 characters is the check value, and it must equal the one
        // recomputed from those 22.
        val lrcValue = eanCode.substring(REFERENCE_LENGTH + AMOUNT_LENGTH)

        val dataWithoutLrc = eanCode.substring(0, REFERENCE_LENGTH + AMOUNT_LENGTH)
        val validLrc = dataWithoutLrc.encodeToByteArray().calculateLrc()
        require(validLrc == lrcValue) { "Invalid EAN code LRC." }

        return EanCodeParams(
            reference = reference,
            amount = (amountAsCents / 100.0).preciseRound(2)
        )
    }
}
