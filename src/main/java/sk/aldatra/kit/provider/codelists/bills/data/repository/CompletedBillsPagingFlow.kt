/*
 * Exposes an untyped upstream flow as paged completed bills. Each collector is wrapped in a
 * CompletedBillsPagingCollector, and the upstream is collected once per downstream collect.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill

internal class CompletedBillsPagingFlow(
    private val flow: Flow<Any?>,
) : Flow<PagingData<CompletedBill>> {
    override suspend fun collect(collector: FlowCollector<PagingData<CompletedBill>>) {
        flow.collect(CompletedBillsPagingCollector(collector))
    }
}
