/*
 * One PaymentType.subPaymentTypes entry: an id, optional name and value.
 */
package sk.aldatra.kit.provider.codelists.paymenttypes.data.model

@ConsistentCopyVisibility
data class SubPaymentType(
    val id: Long,
    val name: String?,
    val value: Double?,
)
