package sk.aldatra.kit.provider.server.codelists.articles.data.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents price information for items in the system.
 */
@Serializable
data class PriceDto(
    /** Unique identifier of the price. */
    val id: Long,

    /** EAN code associated with the price. */
    val ean: String,

    /** Identifier of the price code (price type). */
    @SerialName("pcid")
    val priceCodeId: Short? = null,

    /** Price including VAT. */
    @SerialName("piv")
    val priceInclVat: Double,

    /** Original price including VAT. */
    @SerialName("opiv")
    val originalPriceInclVat: Double? = null,

    /** Indicates if the price is netto. */
    @SerialName("nto")
    val netto: Boolean? = null,

    /** Start date of the price validity. */
    @SerialName("df")
    val dateFrom: Instant? = null,

    /** End date of the price validity. */
    @SerialName("dt")
    val dateTo: Instant? = null,
)
