package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

internal object SelectOpenTabsFactory : FunctionN<SelectOpenTabs> {
    override val arity: Int
        get() = 23

    override operator fun invoke(vararg parameters: Any?): SelectOpenTabs {
      // A wrong count fails here with a clear message instead of an index error below.
      if (parameters.size != 23) throw IllegalArgumentException(
        "Expected 23 arguments")
      // Each cast must match the type the mapper produces at that index. For example, index 4 must
      // decode to Int; a boxed Long there throws ClassCastException. Nullable casts let null
      // through.
      return invoke(
        parameters[0] as Bill.Id, // id
        parameters[1] as String, // name
        parameters[2] as Instant, // created_at_utc
        parameters[3] as Double?, // total_amount
        parameters[4] as Int?, // percentual_discount
        parameters[5] as Long?, // count
        parameters[6] as String?, // code
        parameters[7] as String?, // label
        parameters[8] as String?, // note
        parameters[9] as BillItem.Id?, // item_id
        parameters[10] as String?, // item_name
        parameters[11] as Double?, // quantity
        parameters[12] as Boolean?, // is_vat_payer
        parameters[13] as Double?, // total_price_vat_exclusive
        parameters[14] as Double?, // total_price_vat_inclusive
        parameters[15] as Int?, // item_percentual_discount
        parameters[16] as Short?, // measure_unit_id
        parameters[17] as Int?, // bill_scoped_order_number
        parameters[18] as Instant?, // created_at
        parameters[19] as String?, // order_note
        parameters[20] as Int?, // measure_unit_decimal_places
        parameters[21] as Int?, // measure_unit_type
        parameters[22] as Int? // measure_unit_default_value
      )
    }

    /**
     * The typed overload that the array entry point forwards to. Its parameter order matches the
     * SelectOpenTabs constructor positionally, and neighbouring parameters of the same type would
     * not catch a swap at compile time.
     */
    fun invoke(
        id: Bill.Id,
        name: String,
        created_at_utc: Instant,
        total_amount: Double?,
        percentual_discount: Int?,
        count: Long?,
        code: String?,
        label: String?,
        note: String?,
        item_id: BillItem.Id?,
        item_name: String?,
        quantity: Double?,
        is_vat_payer: Boolean?,
        total_price_vat_exclusive: Double?,
        total_price_vat_inclusive: Double?,
        item_percentual_discount: Int?,
        measure_unit_id: Short?,
        bill_scoped_order_number: Int?,
        created_at: Instant?,
        order_note: String?,
        measure_unit_decimal_places: Int?,
        measure_unit_type: Int?,
        measure_unit_default_value: Int?
    ): SelectOpenTabs = SelectOpenTabs(
        id,
        name,
        created_at_utc,
        total_amount,
        percentual_discount,
        count,
        code,
        label,
        note,
        item_id,
        item_name,
        quantity,
        is_vat_payer,
        total_price_vat_exclusive,
        total_price_vat_inclusive,
        item_percentual_discount,
        measure_unit_id,
        bill_scoped_order_number,
        created_at,
        order_note,
        measure_unit_decimal_places,
        measure_unit_type,
        measure_unit_default_value
    )
}
