/*
 * Carries the reference and amount converted to and from an EAN code.
 */
package sk.aldatra.kit.provider.referencecode.domain

data class EanCodeParams(
    val reference: String,
    val amount: Double,
)
