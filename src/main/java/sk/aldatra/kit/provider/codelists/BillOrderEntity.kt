/*
 * Holds one stored bill order row, with an adapter for each column that is not a plain type: the
 * id and the timestamp map to strings, and the order numbers and print status map to longs. The
 * shop-scoped number may be null, but the bill-scoped number may not.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder

data class BillOrderEntity(
    val id: BillOrder.Id,
    val shop_scoped_order_number: Int?,
    val bill_scoped_order_number: Int,
    val created_at: Instant,
    val print_status: BillOrderPrintStatus,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<BillOrder.Id, String>,
        val shop_scoped_order_numberAdapter: ColumnAdapter<Int, Long>,
        val bill_scoped_order_numberAdapter: ColumnAdapter<Int, Long>,
        val created_atAdapter: ColumnAdapter<Instant, String>,
        val print_statusAdapter: ColumnAdapter<BillOrderPrintStatus, Long>,
    )
}
