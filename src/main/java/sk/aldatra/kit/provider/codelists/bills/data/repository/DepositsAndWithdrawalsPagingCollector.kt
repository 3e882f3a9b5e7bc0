/*
 * Maps each emitted paging snapshot to deposit and withdrawal bills, applying the transform from
 * depositAndWithdrawalTransform() to every item before forwarding it.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill

internal class DepositsAndWithdrawalsPagingCollector(
    private val collector: FlowCollector<PagingData<DepositAndWithdrawalCompletedBill>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A new transform is obtained from depositAndWithdrawalTransform() for every emitted
        // snapshot.
        collector.emit(
            (value as PagingData<Any>)
                .map(depositAndWithdrawalTransform()),
        )
    }
}
