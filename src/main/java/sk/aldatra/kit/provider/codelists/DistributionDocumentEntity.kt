/*
 * Holds one distribution document row as an immutable data class, with an Adapter that bundles the
 * SQLDelight column adapters used to map some fields to stored columns.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

/**
 * Only id, document_type, document_number and price_total_incl_vat are non-nullable; every other
 * property may be null.
 */
data class DistributionDocumentEntity(
    val id: String,
    val document_type: Int,
    val payment_document_type: Int?,
    val document_number: String,
    val date: Instant?,
    val barcode: String?,
    val reference: String?,
    val price_total_incl_vat: Double,
    val currency: String?,
    val allowed_payment_types: List<Int>?,
    val items_quantity_confirmation: Int?,
    val text1: String?,
    val text2: String?,
    val text3: String?,
    val text_long1: String?,
    val implementation_partner_id: Int?,
    val order_value: Int?
) {
    /**
     * Int properties map to Long columns, date maps to a String, and the allowed payment type list
     * maps to one String column.
     */
    class Adapter(
        val document_typeAdapter: ColumnAdapter<Int, Long>,
        val payment_document_typeAdapter: ColumnAdapter<Int, Long>,
        val dateAdapter: ColumnAdapter<Instant, String>,
        val allowed_payment_typesAdapter: ColumnAdapter<List<Int>, String>,
        val items_quantity_confirmationAdapter: ColumnAdapter<Int, Long>,
        val implementation_partner_idAdapter: ColumnAdapter<Int, Long>,
        val order_valueAdapter: ColumnAdapter<Int, Long>
    )
}
