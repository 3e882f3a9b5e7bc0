/*
 * VAT group model whose validity window decides whether the group applies at a given instant.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.data.model

import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.common.mapVatIndexToRateName

data class VatGroup(
    val id: Long,
    val index: Index,
    val validFrom: Instant,
    val validTo: Instant,
    val value: Double,
) {
    @JvmInline
    value class Index(val value: Int) {
        val rateName: String
            get() = mapVatIndexToRateName(value)
    }

    /**
     * Both ends are inclusive, so an instant equal to validFrom or validTo counts as valid.
     */
    fun isInValidRange(instantToCheck: Instant) =
        instantToCheck <= validTo && instantToCheck >= validFrom

    companion object {
        val noVatIndex = Index(5)
    }
}
