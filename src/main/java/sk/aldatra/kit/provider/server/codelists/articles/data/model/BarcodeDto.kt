/*
 * Serializable barcode record whose nullable fields map to short JSON keys through SerialName.
 */
package sk.aldatra.kit.provider.server.codelists.articles.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, ean and active lack defaults, so decoding fails when any of them is absent, while
 * missing optional fields decode as null.
 */
@Serializable
data class BarcodeDto(
    val id: Long,
    val ean: String,
    val chr1: String? = null,
    val chr2: String? = null,
    val name: String? = null,
    /** Measure unit identifier */
    @SerialName("muid")
    val measureUnitId: Short? = null,
    @SerialName("pq")
    val packageQuantity: Short? = null,
    @SerialName("sne")
    val serialNumberEnabled: Boolean? = null,
    @SerialName("snm")
    val serialNumberMask: String? = null,
    @SerialName("o")
    val order: Long? = null,
    @SerialName("a")
    val active: Boolean
)
