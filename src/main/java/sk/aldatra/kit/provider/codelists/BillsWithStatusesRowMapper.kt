/*
 * Builds one BillViewEntity from a row of 39 values, either through the typed mapRow or through
 * the untyped invoke that a FunctionN caller uses. invoke checks the count, casts each positional
 * value to the type of the matching mapRow parameter and passes them on. mapRow hands them to the
 * BillViewEntity constructor in the same order. Position is a value's only identity: index 0 is id
 * and index 38 is number_of_bill_items. Adding or moving a column therefore means changing invoke,
 * mapRow and whatever fills the array, all together.
 */
package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * An object holds no state, so a single instance can serve every query. Because FunctionN accepts
 * an argument array of any length, the length can only be checked at runtime, inside invoke.
 */
internal object BillsWithStatusesRowMapper : FunctionN<Any?> {
    /**
     * Must equal both the count required in invoke and the number of mapRow parameters: 39 in each
     * case.
     */
    override val arity: Int = 39

    /**
     * A pure pass-through that converts and validates nothing. Nullability is enforced only by the
     * parameter types, and the constructor arguments are positional, so their order must match
     * BillViewEntity's parameter order exactly.
     */
    public fun mapRow(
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
  number_of_bill_items
    )

    /**
     * Each cast checks the value's type. For a non-null target such as uuid or status, the cast
     * also rejects null, so a malformed row throws here instead of producing a partial entity. For
     * example, null at index 2 cannot become a String. Nullable targets such as closure_id or
     * bill_item_id take null through unchanged.
     */
    public override operator fun invoke(vararg args: Any?): BillViewEntity {
        // A missing or extra value, for example an array of 38, throws IllegalArgumentException
        // with this message before any index is read or any cast is tried.
        require(args.size == 39) { "Expected 39 arguments" }
        // user_id, documentNumber and number_of_bill_items are read through Number, so either a
        // boxed Int or a boxed Long is accepted. A Long outside Int range is truncated by toInt.
        return mapRow(
            id = args[0] as Bill.Id,
  closure_id = args[1] as Long?,
  uuid = args[2] as String,
  number = args[3] as String?,
  name = args[4] as String,
  type = args[5] as BillType,
  user_id = (args[6] as Number).toLong(),
  created_at_utc = args[7] as Instant,
  processed_at_utc = args[8] as Instant?,
  sent_to_portal_at_utc = args[9] as Instant?,
  status = args[10] as BillEntityStatus,
  processed_total_sum_incl_disc = args[11] as Double?,
  rounding = args[12] as Double?,
  fiscal_document_number = args[13] as String?,
  fiscal_code = args[14] as String?,
  fiscal_uuid = args[15] as String?,
  is_forbidden_cancellation = args[16] as Boolean,
  reference = args[17] as String?,
  pairingUid = args[18] as String?,
  documentNumber = (args[19] as Number).toInt(),
  reason = args[20] as String?,
  note = args[21] as String?,
  paragon_number = args[22] as String?,
  paragon_datetime = args[23] as Instant?,
  originally_processed_at_utc = args[24] as Instant?,
  amount_discount = args[25] as Double?,
  percentual_discount = args[26] as Int?,
  parked_document_id = args[27] as String?,
  parked_document_table_id = args[28] as Long?,
  last_parked_at_utc = args[29] as Instant?,
  parked_document_table_name = args[30] as String?,
  parked_document_table_group_name = args[31] as String?,
  bill_item_id = args[32] as BillItem.Id?,
  bill_item_unit_price_incl_vat = args[33] as Double?,
  bill_item_netto = args[34] as Boolean?,
  bill_item_quantity = args[35] as Double?,
  bill_item_amount_discount = args[36] as Double?,
  bill_item_percentual_discount = args[37] as Int?,
  number_of_bill_items = (args[38] as Number).toLong()
        )
    }
}
