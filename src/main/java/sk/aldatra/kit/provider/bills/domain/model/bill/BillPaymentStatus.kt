/*
 * A bill payment's value and type, serialized under the keys v and t.
 */
package sk.aldatra.kit.provider.bills.domain.model.bill

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillPaymentStatus(
    @SerialName("v") val value: String,
    @SerialName("t") val type: String,
)
