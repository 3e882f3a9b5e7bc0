/*
 * Holds one parked-document row; bill_id and last_parked_at_utc are stored as strings through the
 * Adapter's column adapters, while table_id needs none.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

data class ParkedDocumentEntity(
    val id: String,
    val bill_id: Bill.Id,
    val table_id: Long?,
    val last_parked_at_utc: Instant?,
) {

    class Adapter(
        val bill_idAdapter: ColumnAdapter<Bill.Id, String>,
        val last_parked_at_utcAdapter: ColumnAdapter<Instant, String>,
    )
}
