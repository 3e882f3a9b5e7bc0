/*
 * Price result: digits 7-11 divided by 100, with leading zeros trimmed from the PLU.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.scanning

data class PriceDataResultEan13(
    override val compactPlu: String,
    val price: Double
) : Success
