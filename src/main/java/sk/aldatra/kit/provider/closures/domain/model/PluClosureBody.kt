/*
 * One PLU row for a closure; text, price, name and amount are strings.
 */
package sk.aldatra.kit.provider.closures.domain.model

data class PluClosureBody(
    val pluText: String,
    val totalPluPrice: String,
    val name: String,
    val amount: String
)
