package sk.aldatra.kit.provider.bills.domain.usecase.scanning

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
