/*
 * One subPaymentTypeEntity row; value_ holds the SQL column named value.
 */
package sk.aldatra.kit.provider.codelists

data class SubPaymentTypeEntity(
    val id: Long,
    val name: String?,
    val value_: Double?,
    val payment_type_id: Long
)
