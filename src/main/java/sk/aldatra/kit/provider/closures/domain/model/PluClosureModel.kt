/*
 * Holds one PLU line within a group: code, name, unit price, quantity, discounted total.
 */
package sk.aldatra.kit.provider.closures.domain.model

data class PluClosureModel(
    val group: PluGroup,
    val plu: String,
    val unitPrice: Double,
    val totalSumInclDisc: Double,
    val name: String,
    val quantity: Double,
)
