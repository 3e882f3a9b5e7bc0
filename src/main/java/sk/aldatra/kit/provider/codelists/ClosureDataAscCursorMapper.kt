/*
 * Turns one row of a bill query result into an object of the caller's choosing. All 39 columns are
 * read by fixed position, and custom-typed columns are decoded through the adapters held by
 * queries. The values are then passed in column order to mapper, whose return value is the row
 * result. As a (SqlCursor) -> Any, invoke runs once per row, so column indices, adapter choice and
 * argument order must all match the query's select list.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor

import kotlin.jvm.functions.FunctionN

/**
 * mapper is typed as FunctionN because a Kotlin function taking 39 parameters is beyond the fixed
 * Function0 to Function22 types.
 */
internal class ClosureDataAscCursorMapper(
    private val mapper: FunctionN<Any>,
    private val queries: BillViewQueries
) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any {
        // Columns read with !! must hold a value in every row. A SQL NULL in column 0, 2, 4, 5, 6,
        // 7, 10, 16, 19 or 38 throws NullPointerException before mapper is reached.
        val id = queries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        val closure_id = cursor.getLong(1)
        val uuid = cursor.getString(2)!!
        val number = cursor.getString(3)
        val name = cursor.getString(4)!!
        val type = queries.billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!)
        val user_id = cursor.getLong(6)!!
        val created_at_utc = queries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!)
        // Nullable custom-typed columns are decoded only when present. A NULL stays null and the
        // adapter is not called, so adapters never see null.
        val processed_at_utc = cursor.getString(8)?.let {
            queries.billEntityAdapter.processed_at_utcAdapter.decode(it)
        }
        val sent_to_portal_at_utc = cursor.getString(9)?.let {
            queries.billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it)
        }
        val status =
            queries.billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!)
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
        val percentual_discount = cursor.getLong(26)?.let {
            queries.billEntityAdapter.percentual_discountAdapter.decode(it)
        }
        val parked_document_id = cursor.getString(27)
        val parked_document_table_id = cursor.getLong(28)
        val last_parked_at_utc = cursor.getString(29)?.let {
            // Each column is decoded with the adapter of its own table. Column 29 uses the
            // parked-document adapter, not the bill adapter.
            queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it)
        }
        val parked_document_table_name = cursor.getString(30)
        val parked_document_table_group_name = cursor.getString(31)
        // Bill item columns 32 to 37 are all read as nullable. The item id, unlike the bill id in
        // column 0, is decoded only when present.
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
        val number_of_bill_items = cursor.getLong(38)!!
        // Values go to mapper as an untyped vararg in column order 0 to 38. A swapped or missing
        // argument is not caught at compile time and only fails inside mapper.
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
