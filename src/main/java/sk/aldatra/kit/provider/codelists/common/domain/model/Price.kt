/*
 * Holds a price record with its id, the price including VAT and a netto flag.
 */
package sk.aldatra.kit.provider.codelists.common.domain.model

data class Price(
    val id: Long,
    val priceInclVat: Double,
    val isNetto: Boolean,
)
