/*
 * Weight result: digits 7-11 divided by 1000; all zeros give 1.0.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.scanning

data class WeightDataResultEan13(
    override val compactPlu: String,
    val weight: Double
) : Success
