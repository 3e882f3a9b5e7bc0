/*
 * Holds the delivery number and amount parsed from a DPD code.
 */
package sk.aldatra.kit.provider.referencecode.domain

data class DpdCashOnDelivery(
    val deliveryNumber: String,
    val amount: Double,
)
