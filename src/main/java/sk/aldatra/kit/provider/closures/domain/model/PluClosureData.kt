/*
 * Bundles cashier name, country and a since–till span with PLU rows grouped per header.
 */
package sk.aldatra.kit.provider.closures.domain.model

import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.country.data.model.Country

data class PluClosureData(
    val cashierName: String,
    val country: Country,
    val since: Instant,
    val till: Instant,
    val pluClosureDataMap: Map<PluClosureHeader, List<PluClosureBody>>
) {
    /**
     * A header mapped to an empty row list still makes this false.
     */
    fun isEmpty(): Boolean = pluClosureDataMap.isEmpty()
}
