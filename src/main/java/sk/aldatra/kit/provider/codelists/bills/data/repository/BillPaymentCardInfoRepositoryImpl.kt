/*
 * Stores and reads card-payment details of bill payments through the bills local data source,
 * converting between domain objects and entities on each call, and summarises tips for a closure
 * with a rounded total.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.data.model.TipsInfo
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.TipsInfoByClosureId
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider

class BillPaymentCardInfoRepositoryImpl(
    private val billsLocalDataSource: BillsLocalDataSource,
    private val roundingProvider: RoundingProvider
) : BillPaymentCardInfoRepository {

    /**
     * Here toBillPaymentCardInfo resolves on the domain receiver, so it produces the entity that
     * gets stored.
     */
    override suspend fun insert(billPaymentCardInfo: BillPaymentCardInfo) {
        billsLocalDataSource.insertBillPaymentCardInfo(
            billPaymentCardInfoEntity = billPaymentCardInfo.toBillPaymentCardInfo()
        )
    }

    /**
     * Only the first value the flow emits is used. When firstOrNull yields null, the safe call
     * skips mapping and null is returned.
     */
    override suspend fun getBillPaymentCardInfo(billPaymentId: BillPayment.Id): BillPaymentCardInfo? {
        return billsLocalDataSource.selectCardInfoByBillPaymentId(billPaymentId)
            .firstOrNull()
            ?.toBillPaymentCardInfo()
    }

    override suspend fun tipsInfoByClosure(closureId: Long): TipsInfo {
        return billsLocalDataSource.tipsInfoByClosure(closureId)
            .toTipsInfo()
    }

    /**
     * The total is passed through roundingProvider before it reaches TipsInfo, and count is
     * narrowed with toInt().
     */
    private fun TipsInfoByClosureId.toTipsInfo(): TipsInfo {
        return TipsInfo(
            total = roundingProvider.round(total),
            count = count.toInt(),
        )
    }
}
