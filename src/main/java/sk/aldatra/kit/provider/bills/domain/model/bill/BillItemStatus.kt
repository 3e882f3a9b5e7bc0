/*
 * One bill item for kotlinx serialization; amounts stay strings and most fields map to short keys.
 */
package sk.aldatra.kit.provider.bills.domain.model.bill

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so input lacking those keys still decodes.
 */
@Serializable
data class BillItemStatus(
    val id: String,
    @SerialName("n") val name: String,
    @SerialName("p") val price: String,
    @SerialName("q") val quantity: String? = null,
    @SerialName("up") val unitPrice: String? = null,
    @SerialName("d") val discount: String? = null,
    @SerialName("sn") val serialNumber: String? = null,
    @SerialName("pid") val parentId: String? = null, // id of the item this one belongs to, if any
)
