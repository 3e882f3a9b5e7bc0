/*
 * Stores card details for bill payments and reads TipsInfo for a closure Id.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.data.model.TipsInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo

interface BillPaymentCardInfoRepository {

    suspend fun insert(billPaymentCardInfo: BillPaymentCardInfo)

    suspend fun tipsInfoByClosure(closureId: Long): TipsInfo

    /**
     * Looked up by payment Id; the result is nullable.
     */
    suspend fun getBillPaymentCardInfo(billPaymentId: BillPayment.Id): BillPaymentCardInfo?
}
