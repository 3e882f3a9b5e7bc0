/*
 * Carries one barcode row as an immutable value, with a nested Adapter for converting its two
 * Short columns.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class BarcodeEntity(
    val id: Long,
    val article_id: Long,
    val ean: String,
    val chr_1: String?,
    val chr_2: String?,
    val name: String?,
    val measure_unit_id: Short?,
    val package_quantity: Short?,
    val serial_number_enabled: Boolean?,
    val serial_number_mask: String?,
    val order_value: Long?,
    val active: Boolean
) {
    /**
     * Each adapter maps a Short field to the Long stored in its column.
     */
    public class Adapter(
        public val measure_unit_idAdapter: ColumnAdapter<Short, Long>,
        public val package_quantityAdapter: ColumnAdapter<Short, Long>,
    )
}
