/*
 * Turns a positional list of 39 untyped values into a BillViewEntity, so that code holding only a
 * FunctionN can still build the typed row object. The vararg invoke checks the count, casts each
 * position to the type of the matching parameter, and forwards to the typed invoke. The typed
 * invoke passes every argument to the BillViewEntity constructor unchanged and in the same order.
 * Position i here must therefore match both constructor argument i and value i produced by the
 * cursor mappers below, which emit 39 values in a matching order.
 */
package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Stateless singleton, so a single instance can serve every query that needs a BillViewEntity.
 */
internal object BillViewEntityFunction : FunctionN<BillViewEntity> {
    /**
     * Must equal the count checked in invoke and the number of values a caller supplies; FunctionN
     * exposes it so callers can tell how many arguments to pass.
     */
    public override val arity: Int = 39

    /**
     * A value of the wrong type at any index, or a null at a non-nullable position, fails the cast
     * with an exception rather than producing a partial entity.
     */
    public override fun invoke(vararg values: Any?): BillViewEntity {
        // Any other count skips the casts entirely and reaches the throw below.
        if (values.size == 39) {
			// Indices 6, 19 and 38 are cast through Number, so any numeric box is accepted: an Int
			// 5 at index 6 becomes 5L, and a Long 12 at index 19 becomes the Int documentNumber
			// 12.
			return invoke(
            values[0] as Bill.Id,
            values[1] as Long?,
            values[2] as String,
            values[3] as String?,
            values[4] as String,
            values[5] as BillType,
            (values[6] as Number).toLong(),
            values[7] as Instant,
            values[8] as Instant?,
            values[9] as Instant?,
            values[10] as BillEntityStatus,
            values[11] as Double?,
            values[12] as Double?,
            values[13] as String?,
            values[14] as String?,
            values[15] as String?,
            values[16] as Boolean,
            values[17] as String?,
            values[18] as String?,
            (values[19] as Number).toInt(),
            values[20] as String?,
            values[21] as String?,
            values[22] as String?,
            values[23] as Instant?,
            values[24] as Instant?,
            values[25] as Double?,
            values[26] as Int?,
            values[27] as String?,
            values[28] as Long?,
            values[29] as Instant?,
            values[30] as String?,
            values[31] as String?,
            values[32] as BillItem.Id?,
            values[33] as Double?,
            values[34] as Boolean?,
            values[35] as Double?,
            values[36] as Double?,
            values[37] as Int?,
            (values[38] as Number).toLong(),
			)
        }
        // Reached for any count other than 39, including an empty call; for example, passing 38
        // values ends here.
        throw IllegalArgumentException("Expected 39 arguments")
    }

    /**
     * Parameters are named after the view's columns; bill_item_id is the BillItem.Id at index
     * 32.
     */
    public fun invoke(
        id: Bill.Id,
        closure_id: Long?,
        uuid: String,
        number: String?,
        name: String,
        type: BillType,
        user_id: Long,
        created_at_utc: Instant,
        processed_at_utc: Instant?,
        sent_to_portal_at_utc: Instant?,
        status: BillEntityStatus,
        processed_total_sum_incl_disc: Double?,
        rounding: Double?,
        fiscal_document_number: String?,
        fiscal_code: String?,
        fiscal_uuid: String?,
        is_forbidden_cancellation: Boolean,
        reference: String?,
        pairingUid: String?,
        documentNumber: Int,
        reason: String?,
        note: String?,
        paragon_number: String?,
        paragon_datetime: Instant?,
        originally_processed_at_utc: Instant?,
        amount_discount: Double?,
        percentual_discount: Int?,
        parked_document_id: String?,
        parked_document_table_id: Long?,
        last_parked_at_utc: Instant?,
        parked_document_table_name: String?,
        parked_document_table_group_name: String?,
        bill_item_id: BillItem.Id?,
        bill_item_unit_price_incl_vat: Double?,
        bill_item_netto: Boolean?,
        bill_item_quantity: Double?,
        bill_item_amount_discount: Double?,
        bill_item_percentual_discount: Int?,
        number_of_bill_items: Long,
    ): BillViewEntity = BillViewEntity(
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
        number_of_bill_items,
    )
}
