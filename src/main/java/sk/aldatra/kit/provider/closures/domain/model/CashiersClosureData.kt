/*
 * Groups a closure's oldest and latest document dates with payment totals per cashier and overall.
 */
package sk.aldatra.kit.provider.closures.domain.model

import kotlinx.datetime.LocalDateTime

data class CashiersClosureData(
    val oldestDocumentDate: LocalDateTime,
    val latestDocumentDate: LocalDateTime,
    val cashierPayments: Map<ClosureCashier, ClosurePayments>,
    val totalPayments: ClosurePayments
)
