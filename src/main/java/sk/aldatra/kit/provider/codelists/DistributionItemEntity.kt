/*
 * Represents one distribution item row as an immutable value, with nested SQLDelight column
 * adapters for columns stored as Long.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class DistributionItemEntity(
    val id: Long,
    val distribution_document_id: String,
    val article: String,
    val ean: String?,
    val name: String,
    val vat_id: Short?,
    val measure_unit_id: Short,
    val behavior: Int?,
    val quantity: Double,
    val price_incl_vat: Double,
    val price_total_incl_vat: Double,
    val document_storno_reference: String?,
    val external_uid: String?
) {
    /**
     * Each adapter converts between the narrower Kotlin type (Short or Int) and the Long value
     * held in the database.
     */
    class Adapter(
        val vat_idAdapter: ColumnAdapter<Short, Long>,
        val measure_unit_idAdapter: ColumnAdapter<Short, Long>,
        val behaviorAdapter: ColumnAdapter<Int, Long>
    )
}
