/*
 * Presents an untyped upstream flow as paged deposit and withdrawal bills. It collects the
 * upstream through a DepositsAndWithdrawalsPagingCollector built around each downstream collector.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill

internal class DepositsAndWithdrawalsPagingFlow(
    private val flow: Flow<Any?>,
) : Flow<PagingData<DepositAndWithdrawalCompletedBill>> {
    override suspend fun collect(collector: FlowCollector<PagingData<DepositAndWithdrawalCompletedBill>>) {
        flow.collect(DepositsAndWithdrawalsPagingCollector(collector))
    }
}
