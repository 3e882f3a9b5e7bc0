/*
 * Carries a shop-scoped order number with its creation instant; neither may be null.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant

data class SelectLastShopScopedBillOrder(
    val shop_scoped_order_number: Int,
    val created_at: Instant,
)
