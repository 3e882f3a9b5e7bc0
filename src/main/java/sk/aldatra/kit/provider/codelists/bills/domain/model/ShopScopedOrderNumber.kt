/*
 * Pairs an order number with the instant it was created.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant

data class ShopScopedOrderNumber(
    val number: Int,
    val createdAt: Instant
)
