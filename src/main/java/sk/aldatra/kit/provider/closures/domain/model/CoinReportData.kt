/*
 * Carries a country with coin report amounts kept as strings: current and drawer balances, a diff,
 * and per-coin rows.
 */
package sk.aldatra.kit.provider.closures.domain.model

import sk.aldatra.kit.provider.country.data.model.Country

data class CoinReportData(
    val country: Country,
    val currentBalance: String,
    val drawerBalance: String,
    val diff: String,
    val coinItems: List<CoinReportItem>
) {
    /**
     * One coin row, with value, count and sum as strings.
     */
    data class CoinReportItem(
        val coinValue: String,
        val count: String,
        val sum: String
    )
}
