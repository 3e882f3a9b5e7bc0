package sk.aldatra.kit.provider.bills.domain.usecase.scanning

import sk.aldatra.kit.tool.common.isEan13ChecksumValid
import sk.aldatra.kit.tool.common.isEan13MiddleChecksumValid
import sk.aldatra.kit.tool.logging.Event.Info.Verbose
import sk.aldatra.kit.tool.logging.Logging

/**
 * A UseCase that parses EAN13 barcodes in GS1SK format.
 *
 * Returns [NotFound], if the input is not a valid EAN13 code, has an unknown prefix,
 * or has no valid PLU or data part.
 * An invalid middle checksum is only logged.
 * Should it be [Success], however, it contains an extracted `compact PLU` part and `price` or `weight` part.
 *
 * Layout (digit positions):
 * ```
 * 0-1   prefix (price or weight)
 * 2-5   PLU (2-6 for prefix 25)
 * 6     middle checksum of price or weight
 * 7-11  price or weight
 * 12    EAN13 checksum
 * ```
 */
class ParseEan13PluDataUseCase {
    private val log by lazy { Logging("ParseEan13PluDataUseCase") }

    operator fun invoke(ean: String): Ean13PluDataResult {
        log { Verbose("Searching for EAN13 PLU data in: $ean") }
        // Trimmed first, so surrounding whitespace does not fail the checksum check.
        val result = parse(ean.trim())
        log { Verbose("EAN13 PLU data result: $result") }
        return result
    }

    private fun parse(ean: String): Ean13PluDataResult {
        if (!isEan13ChecksumValid(ean)) {
            log { Verbose("NotFound -> $ean is not valid EAN13 code.") }
            return NotFound
        }
        val eanType = ean.getEanType() ?: run {
            log { Verbose("NotFound -> $ean has unknown prefix.") }
            return NotFound
        }
        val compactPlu = ean.getCompactPlu(eanType) ?: run {
            log { Verbose("NotFound -> $ean does not have valid PLU.") }
            return NotFound
        }
        // A bad middle checksum is only logged and parsing goes on. Prefix 25 skips the check
        // because its fifth PLU digit sits at position 6.
        if (eanType != EANType.UNSAFE_PRICE_25 && !isEan13MiddleChecksumValid(ean)) {
            log { Verbose("NotValidated -> $ean does not have valid price or weight checksum (it is not GS1SK type).") }
        }
        val pluData = ean.getPluData(eanType) ?: run {
            log { Verbose("NotFound -> $ean does not have valid price or weight data.") }
            return NotFound
        }
        // Exhaustive over EANType, so a new entry must be added here and in isPriceEan.
        return when (eanType) {
            EANType.PRICE_21,
            EANType.PRICE_24,
            EANType.UNSAFE_PRICE_25 -> PriceDataResultEan13(compactPlu, pluData)

            EANType.WEIGHT_23,
            EANType.WEIGHT_26,
            EANType.WEIGHT_27,
            EANType.WEIGHT_28,
            EANType.WEIGHT_29 -> WeightDataResultEan13(compactPlu, pluData)
        }
    }

    /**
     * Prefixes are distinct two-digit strings, so entry order does not change the match.
     */
    private fun String.getEanType(): EANType? = EANType.entries.find { startsWith(it.prefix) }

    private fun String.getCompactPlu(eanType: EANType): String? {
        val pluStartIndex = 2
        val pluEndOffset = 2
        // Keeps substring in range: length must reach pluEndIndex, e.g. 6 for a four-digit PLU.
        if (eanType.compactPluLength + pluEndOffset > length) {
            return null
        }
        val pluEndIndex = pluStartIndex + eanType.compactPluLength
        val compactPluPart = substring(pluStartIndex, pluEndIndex)
        // 0042 gives 42; an all-zero PLU gives null, so the code is NotFound.
        return compactPluPart.trimStart('0').takeIf { it.isNotEmpty() }
    }

    private fun String.getPluData(eanType: EANType): Double? {
        val dataStartIndex = 7
        val dataEndIndex = 12
        // Digits 7 to 11; index 12, the EAN13 checksum, is left out.
        val dataPart = substring(dataStartIndex, dataEndIndex)
        val unfixedDataPart = dataPart.trimStart('0')
        return when {
            unfixedDataPart.isEmpty() -> {
                // All zero data: price is 0, weight is 1.
                if (eanType.isPriceEan()) 0.0 else 1.0
            }

            else -> unfixedDataPart.toDoubleOrNull()?.let { it / eanType.dataDecimalPlacesOffset }
        }
    }

    private fun EANType.isPriceEan(): Boolean = when (this) {
        EANType.PRICE_21,
        EANType.PRICE_24,
        EANType.UNSAFE_PRICE_25 -> true

        EANType.WEIGHT_23,
        EANType.WEIGHT_26,
        EANType.WEIGHT_27,
        EANType.WEIGHT_28,
        EANType.WEIGHT_29 -> false
    }
}

/**
 * Marks known EAN types.
 *
 * @param prefix The two leading digits identifying the EAN type.
 * @param compactPluLength The length of the PLU part of the EAN code.
 * @param dataDecimalPlacesOffset The divisor applied to the data part of the EAN code.
 */
private enum class EANType(
    val prefix: String,
    val compactPluLength: Int = 4,
    val dataDecimalPlacesOffset: Int = 1000
) {
    // Price eans
    PRICE_21(
        prefix = "21",
        dataDecimalPlacesOffset = 100
    ),
    /**
     * Price types divide the five data digits by 100 and weight types keep the default 1000: data
     * 01250 reads as a price of 12.5 or a weight of 1.25.
     */
    PRICE_24(
        prefix = "24",
        dataDecimalPlacesOffset = 100
    ),
    // Five digit PLU; its middle checksum is not validated.
    UNSAFE_PRICE_25(
        prefix = "25",
        compactPluLength = 5,
        dataDecimalPlacesOffset = 100
    ),

    // Weight eans
    WEIGHT_23(prefix = "23"),
    WEIGHT_26(prefix = "26"),
    WEIGHT_27(prefix = "27"),
    WEIGHT_28(prefix = "28"),
    WEIGHT_29(prefix = "29")
}
