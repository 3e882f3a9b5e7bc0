/*
 * Maps each cursor row of a bill query to whatever mapper builds from its 39 column values.
 * Columns are fetched by fixed index, and custom-typed ones are decoded via the bill,
 * parked-document and bill-item adapters on queries. The decoded values are handed to mapper in
 * select-list order. Changing the query means updating indices, adapters and argument order
 * together.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor

import kotlin.jvm.functions.FunctionN

/**
 * Because FunctionN takes a vararg, the compiler checks neither the count nor the types of the 39
 * arguments. Those checks fall to mapper.
 */
internal class WithStatusesCursorMapper(
    private val mapper: FunctionN<Any>,
    private val queries: BillViewQueries
) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any {
        // Bill id, uuid, name, type, user id, creation time, status, cancellation flag, document
        // number and item count are required. A NULL in any of them makes !! throw
        // NullPointerException.
        val id = queries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        val closure_id = cursor.getLong(1)
        val uuid = cursor.getString(2)!!
        val number = cursor.getString(3)
        val name = cursor.getString(4)!!
        val type = queries.billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!)
        val user_id = cursor.getLong(6)!!
        val created_at_utc = queries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!)
        val processed_at_utc = cursor.getString(8)?.let {
            queries.billEntityAdapter.processed_at_utcAdapter.decode(it)
        }
        val sent_to_portal_at_utc = cursor.getString(9)?.let {
            queries.billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it)
        }
        val status =
            queries.billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!)
        // Plain numeric and text columns such as this one are passed through as read and may be
        // null. closure_id in column 1 is one such column.
        val processed_total_sum_incl_disc = cursor.getDouble(11)
        val rounding = cursor.getDouble(12)
        val fiscal_document_number = cursor.getString(13)
        val fiscal_code = cursor.getString(14)
        val fiscal_uuid = cursor.getString(15)
        val is_forbidden_cancellation = cursor.getBoolean(16)!!
        val reference = cursor.getString(17)
        val pairingUid = cursor.getString(18)
        val documentNumber = queries.billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!)
        val reason = cursor.getString(20)
        val note = cursor.getString(21)
        val paragon_number = cursor.getString(22)
        val paragon_datetime = cursor.getString(23)?.let {
            queries.billEntityAdapter.paragon_datetimeAdapter.decode(it)
        }
        val originally_processed_at_utc = cursor.getString(24)?.let {
            queries.billEntityAdapter.originally_processed_at_utcAdapter.decode(it)
        }
        val amount_discount = cursor.getDouble(25)
        // The stored Long is decoded only when not NULL, so a missing discount reaches mapper as
        // null rather than a decoded value.
        val percentual_discount = cursor.getLong(26)?.let {
            queries.billEntityAdapter.percentual_discountAdapter.decode(it)
        }
        val parked_document_id = cursor.getString(27)
        val parked_document_table_id = cursor.getLong(28)
        // Parked document columns 27 to 31 are nullable. Their timestamp is decoded with the
        // parked-document adapter.
        val last_parked_at_utc = cursor.getString(29)?.let {
            queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it)
        }
        val parked_document_table_name = cursor.getString(30)
        val parked_document_table_group_name = cursor.getString(31)
        val bill_item_id = cursor.getString(32)?.let {
            queries.billItemEntityAdapter.idAdapter.decode(it)
        }
        val bill_item_unit_price_incl_vat = cursor.getDouble(33)
        val bill_item_netto = cursor.getBoolean(34)
        val bill_item_quantity = cursor.getDouble(35)
        val bill_item_amount_discount = cursor.getDouble(36)
        val bill_item_percentual_discount = cursor.getLong(37)?.let {
            queries.billItemEntityAdapter.percentual_discountAdapter.decode(it)
        }
        // Column 38 is the last index read, so the select list must supply at least 39 columns in
        // this order.
        val number_of_bill_items = cursor.getLong(38)!!
        // Argument positions mirror column indices exactly. For example, status comes from column
        // 10 and is the eleventh argument.
        return mapper(
            id,
            closure_id,
            uuid,
            number,
            name,
            type,
            user_id,
            created_at_utc,
            processed_at_utc,
            sent_to_portal_at_utc,
            status,
            processed_total_sum_incl_disc,
            rounding,
            fiscal_document_number,
            fiscal_code,
            fiscal_uuid,
            is_forbidden_cancellation,
            reference,
            pairingUid,
            documentNumber,
            reason,
            note,
            paragon_number,
            paragon_datetime,
            originally_processed_at_utc,
            amount_discount,
            percentual_discount,
            parked_document_id,
            parked_document_table_id,
            last_parked_at_utc,
            parked_document_table_name,
            parked_document_table_group_name,
            bill_item_id,
            bill_item_unit_price_incl_vat,
            bill_item_netto,
            bill_item_quantity,
            bill_item_amount_discount,
            bill_item_percentual_discount,
            number_of_bill_items
        )
    }
}
