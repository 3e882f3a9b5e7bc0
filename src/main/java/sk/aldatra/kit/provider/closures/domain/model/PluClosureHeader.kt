/*
 * Pairs a PLU group with its total amount and sum, as strings.
 */
package sk.aldatra.kit.provider.closures.domain.model

data class PluClosureHeader(
    val group: PluGroup,
    val totalAmount: String,
    val totalSum: String,
)
