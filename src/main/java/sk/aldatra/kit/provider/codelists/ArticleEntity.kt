/*
 * Holds one article row as typed Kotlin values, with nullable properties for optional columns. The
 * nested Adapter groups the SQLDelight column adapters for the columns whose Kotlin type differs
 * from their stored type: Short and Int values are stored as Long, and Instant values as String.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class ArticleEntity(
    val id: Long,
    val plu: String,
    val package_quantity: Short,
    val full_name: String,
    val short_name: String?,
    val text_1: String?,
    val text_2: String?,
    val text_3: String?,
    val group_id: Long?,
    val vat_group_index: Int,
    val vat_group_secondary_index: Int?,
    val measure_unit_id: Short,
    val text_code_list_1_id: Int?,
    val type_id: Long?,
    val print_order_printer_id: Long?,
    val favorite: Boolean,
    val favorite_order: Int,
    val recycling_fee: Double?,
    val print_order_enabled: Boolean,
    val valid_from: Instant?,
    val valid_to: Instant?,
    val serial_number_required: Boolean,
    val serial_number_mask: String?,
    val articles_list_id: Long,
    val max_sale_quantity: Double?,
    val button_color: String?,
    val image_id: String?,
    val image: String?,
) {
    /**
     * Each adapter converts between the Kotlin type on the left and the stored type on the right.
     * valid_from and valid_to get separate adapters even though both map Instant to String.
     */
    class Adapter(
        val package_quantityAdapter: ColumnAdapter<Short, Long>,
        val vat_group_indexAdapter: ColumnAdapter<Int, Long>,
        val vat_group_secondary_indexAdapter: ColumnAdapter<Int, Long>,
        val measure_unit_idAdapter: ColumnAdapter<Short, Long>,
        val text_code_list_1_idAdapter: ColumnAdapter<Int, Long>,
        val favorite_orderAdapter: ColumnAdapter<Int, Long>,
        val valid_fromAdapter: ColumnAdapter<Instant, String>,
        val valid_toAdapter: ColumnAdapter<Instant, String>,
    )
}
