/*
 * Holds one bill line item row as typed Kotlin values and groups the column adapters that convert
 * its domain-typed columns to and from stored String or Long forms.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder

/**
 * Nullable properties mirror columns that may be empty, while non-null ones such as quantity,
 * cancelled_quantity and vat_group_rate always carry a value.
 */
data class BillItemEntity(
    val id: BillItem.Id,
    val name: String,
    val short_name: String,
    val bill_id: Bill.Id,
    val vat_group_index: Int,
    val measure_unit_id: Short,
    val article_id: Long,
    val created_at_utc: Instant,
    val unit_price_incl_vat: Double,
    val netto: Boolean?,
    val quantity: Double,
    val amount_discount: Double?,
    val percentual_discount: Int?,
    val reference: String?,
    val plu: String?,
    val ean: String?,
    val cancelled_quantity: Double,
    val parent_id: BillItem.Id?,
    val article_type_id: Long?,
    val serial_number: String?,
    val vat_group_rate: Double,
    val processed_total_sum_incl_disc: Double?,
    val bill_order_id: BillOrder.Id?,
) {
    /**
     * Ids and created_at_utc are stored as String, while the Int and Short columns widen to Long.
     * parent_id and bill_order_id are nullable columns but use adapters typed on the non-null id.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<BillItem.Id, String>,
        val bill_idAdapter: ColumnAdapter<Bill.Id, String>,
        val vat_group_indexAdapter: ColumnAdapter<Int, Long>,
        val measure_unit_idAdapter: ColumnAdapter<Short, Long>,
        val created_at_utcAdapter: ColumnAdapter<Instant, String>,
        val percentual_discountAdapter: ColumnAdapter<Int, Long>,
        val parent_idAdapter: ColumnAdapter<BillItem.Id, String>,
        val bill_order_idAdapter: ColumnAdapter<BillOrder.Id, String>,
    )
}
