/*
 * Builds a SelectOpenTabs row from 23 values, given either as typed arguments or as one untyped
 * array, so it can be handed to SelectOpenTabsMapper as its FunctionN mapper. The vararg invoke
 * checks the count, casts each slot to the type of the column at that position and forwards to the
 * typed overload, which calls the constructor. Slot order must stay in step with the mapper's
 * array, because a mismatch is caught only at run time, by a failing cast.
 */
package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

internal object SelectOpenTabsFactory : FunctionN<SelectOpenTabs> {
    /**
     * This must equal both the size checked in the vararg invoke and the length of the array
     * SelectOpenTabsMapper builds.
     */
    override val arity: Int
        get() = 23

    /**
     * Receives the array that SelectOpenTabsMapper spreads in. Slots 0 to 2 are cast to non-null
     * types because the mapper reads those columns with !!, while the item, order and measure-unit
     * slots may hold null.
     */
    override operator fun invoke(vararg parameters: Any?): SelectOpenTabs {
      // Rejects any count but 23. With 22 values, parameters[22] would fail partway through the
      // casts; with 24, the extra value would be dropped without notice.
      if (parameters.size != 23) throw IllegalArgumentException(
        "Expected 23 arguments")
      // Each trailing comment names the parameter the slot fills. With typed arguments, this call
      // resolves to the non-vararg overload below rather than recursing into this one.
      return invoke(
        parameters[0] as Bill.Id, // id
        parameters[1] as String, // name
        parameters[2] as Instant, // created_at_utc
        parameters[3] as Double?, // amount_discount
        parameters[4] as Int?, // percentual_discount
        parameters[5] as Long?, // parked_document_table_id
        parameters[6] as String?, // parked_document_table_name
        parameters[7] as String?, // locked_by_device_id
        parameters[8] as String?, // parked_document_table_group_name
        parameters[9] as BillItem.Id?, // bill_item_id
        parameters[10] as String?, // bill_item_name
        parameters[11] as Double?, // bill_item_unit_price_incl_vat
        parameters[12] as Boolean?, // bill_item_netto
        parameters[13] as Double?, // bill_item_quantity
        parameters[14] as Double?, // bill_item_amount_discount
        parameters[15] as Int?, // bill_item_percentual_discount
        parameters[16] as Short?, // measure_unit_id
        parameters[17] as Int?, // bill_scoped_order_number
        parameters[18] as Instant?, // bill_order_created_at
        parameters[19] as String?, // measure_unit_name
        parameters[20] as Int?, // measure_unit_decimal_places
        parameters[21] as Int?, // measure_unit_type
        parameters[22] as Int? // measure_unit_default_value
      )
    }

    /**
     * The argument order matches the SelectOpenTabs constructor one for one. Any reordering here
     * must also be made in the vararg casts above and in SelectOpenTabsMapper's array.
     */
    fun invoke(
        id: Bill.Id,
        name: String,
        created_at_utc: Instant,
        amount_discount: Double?,
        percentual_discount: Int?,
        parked_document_table_id: Long?,
        parked_document_table_name: String?,
        locked_by_device_id: String?,
        parked_document_table_group_name: String?,
        bill_item_id: BillItem.Id?,
        bill_item_name: String?,
        bill_item_unit_price_incl_vat: Double?,
        bill_item_netto: Boolean?,
        bill_item_quantity: Double?,
        bill_item_amount_discount: Double?,
        bill_item_percentual_discount: Int?,
        measure_unit_id: Short?,
        bill_scoped_order_number: Int?,
        bill_order_created_at: Instant?,
        measure_unit_name: String?,
        measure_unit_decimal_places: Int?,
        measure_unit_type: Int?,
        measure_unit_default_value: Int?
    ): SelectOpenTabs = SelectOpenTabs(
        id,
        name,
        created_at_utc,
        amount_discount,
        percentual_discount,
        parked_document_table_id,
        parked_document_table_name,
        locked_by_device_id,
        parked_document_table_group_name,
        bill_item_id,
        bill_item_name,
        bill_item_unit_price_incl_vat,
        bill_item_netto,
        bill_item_quantity,
        bill_item_amount_discount,
        bill_item_percentual_discount,
        measure_unit_id,
        bill_scoped_order_number,
        bill_order_created_at,
        measure_unit_name,
        measure_unit_decimal_places,
        measure_unit_type,
        measure_unit_default_value
    )
}
