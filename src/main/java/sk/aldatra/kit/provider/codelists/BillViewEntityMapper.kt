/*
 * Builds a BillViewEntity from one flat set of bill view column values, passing each value
 * straight into the constructor parameter of the same name with no conversion, defaulting or
 * checks. Bill.Id, BillType, Instant and the status enum already arrive as typed values, so
 * callers must convert raw columns before invoking it.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Because it is a lambda, callers can only invoke it with positional arguments, so the parameter
 * order is the whole contract. Several neighbours share a type (the Instant? timestamps, the
 * Double? amounts, the String? codes), so swapping two of them would still compile but fill the
 * wrong fields. Non-null parameters such as uuid, name, sequence, is_paid, item_count and revision
 * need a value for every row.
 */
internal val BillViewEntityMapper = { id: Bill.Id, number: Long?, uuid: String, code: String?, name: String, type: BillType, sequence: Long, created_at_utc: Instant, updated_at_utc: Instant?, sent_at_utc: Instant?, status: sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus, amount: Double?, discount: Double?, note: String?, reference: String?, customer_code: String?, is_paid: Boolean, tax_code: String?, table_code: String?, item_count: Int, cashier_code: String?, card_number: String?, cancel_reason: String?, paid_at_utc: Instant?, closed_at_utc: Instant?, total: Double?, rounding: Int?, currency: String?, parent_number: Long?, parked_at_utc: Instant?, payment_note: String?, payment_reference: String?, item_id: BillItem.Id?, change: Double?, is_sent: Boolean?, vat_base: Double?, vat_total: Double?, version: Int?, revision: Long ->
    BillViewEntity(
        id = id,
        number = number,
        uuid = uuid,
        code = code,
        name = name,
        type = type,
        sequence = sequence,
        created_at_utc = created_at_utc,
        updated_at_utc = updated_at_utc,
        sent_at_utc = sent_at_utc,
        status = status,
        amount = amount,
        discount = discount,
        note = note,
        reference = reference,
        customer_code = customer_code,
        is_paid = is_paid,
        tax_code = tax_code,
        table_code = table_code,
        item_count = item_count,
        cashier_code = cashier_code,
        card_number = card_number,
        cancel_reason = cancel_reason,
        paid_at_utc = paid_at_utc,
        closed_at_utc = closed_at_utc,
        total = total,
        rounding = rounding,
        currency = currency,
        parent_number = parent_number,
        parked_at_utc = parked_at_utc,
        payment_note = payment_note,
        payment_reference = payment_reference,
        item_id = item_id,
        change = change,
        is_sent = is_sent,
        vat_base = vat_base,
        vat_total = vat_total,
        version = version,
        revision = revision
    )
}
