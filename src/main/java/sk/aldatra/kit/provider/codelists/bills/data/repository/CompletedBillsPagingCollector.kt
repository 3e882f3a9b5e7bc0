/*
 * Converts each emitted paging snapshot of SelectBillsDesc rows into one of completed bills,
 * mapping every item with toCompletedBill before forwarding it.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.SelectBillsDesc
import sk.aldatra.kit.provider.codelists.bills.data.toCompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill

internal class CompletedBillsPagingCollector(
    private val collector: FlowCollector<PagingData<CompletedBill>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast's generic type is unchecked, so a wrong element type shows up only when items
        // are mapped.
        collector.emit(
            (value as PagingData<SelectBillsDesc>).map { it.toCompletedBill() },
        )
    }
}
