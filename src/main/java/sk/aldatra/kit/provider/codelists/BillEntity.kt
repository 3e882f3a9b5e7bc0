/*
 * Holds one stored bill row as typed Kotlin values, together with the set of SQLDelight column
 * adapters that convert some of its fields between those types and String or Long storage. The
 * Adapter is passed in separately from any row, and each adapter maps exactly one column.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Of the 27 fields, only 9 are non-null: id, uuid, name, type, user_id, created_at_utc, status,
 * is_forbidden_cancellation and documentNumber. Being a data class, equality and copy cover all
 * 27.
 */
data class BillEntity(
    val id: Bill.Id,
    val closure_id: Long?,
    val uuid: String,
    val number: String?,
    val name: String,
    val type: BillType,
    val user_id: Long,
    val created_at_utc: Instant,
    val processed_at_utc: Instant?,
    val sent_to_portal_at_utc: Instant?,
    val status: BillEntityStatus,
    val processed_total_sum_incl_disc: Double?,
    val rounding: Double?,
    val fiscal_document_number: String?,
    val fiscal_code: String?,
    val fiscal_uuid: String?,
    val is_forbidden_cancellation: Boolean,
    val reference: String?,
    val pairingUid: String?,
    val documentNumber: Int,
    val reason: String?,
    val note: String?,
    val paragon_number: String?,
    val paragon_datetime: Instant?,
    val originally_processed_at_utc: Instant?,
    val amount_discount: Double?,
    val percentual_discount: Int?,
) {

    /**
     * Timestamps are stored as String, while type, status and the Int columns are stored as Long.
     * For each column, decode produces the field type and encode returns the stored form.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<Bill.Id, String>,
        val typeAdapter: ColumnAdapter<BillType, Long>,
        val created_at_utcAdapter: ColumnAdapter<Instant, String>,
        val processed_at_utcAdapter: ColumnAdapter<Instant, String>,
        val sent_to_portal_at_utcAdapter: ColumnAdapter<Instant, String>,
        val statusAdapter: ColumnAdapter<BillEntityStatus, Long>,
        val documentNumberAdapter: ColumnAdapter<Int, Long>,
        val paragon_datetimeAdapter: ColumnAdapter<Instant, String>,
        val originally_processed_at_utcAdapter: ColumnAdapter<Instant, String>,
        val percentual_discountAdapter: ColumnAdapter<Int, Long>,
    )
}
