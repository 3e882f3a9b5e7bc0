/*
 * Holds one stored row of card details for a bill payment, with fields named after its columns,
 * plus the adapters that convert its typed ids, type and timestamp to their stored values.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillPaymentCardInfoEntityType
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo

data class BillPaymentCardInfoEntity(
    val id: BillPaymentCardInfo.Id,
    val bill_payment_id: BillPayment.Id,
    val is_accepted: Boolean,
    val type: BillPaymentCardInfoEntityType,
    val aid: String,
    val tid: String,
    val is_signature: Boolean,
    val is_pin: Boolean,
    val card_type: String,
    val auth_code: String,
    val message: String,
    val card_hash: String,
    val sequence_number: String,
    val vs: String?,
    val pan: String?,
    val tip_amount: Double?,
    val date_time_utc: Instant,
) {
    /**
     * Only four columns need adapters: both ids and the UTC timestamp map to text, and the type
     * maps to a long, while vs, pan and tip_amount may be null.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<BillPaymentCardInfo.Id, String>,
        val bill_payment_idAdapter: ColumnAdapter<BillPayment.Id, String>,
        val typeAdapter: ColumnAdapter<BillPaymentCardInfoEntityType, Long>,
        val date_time_utcAdapter: ColumnAdapter<Instant, String>,
    )
}
