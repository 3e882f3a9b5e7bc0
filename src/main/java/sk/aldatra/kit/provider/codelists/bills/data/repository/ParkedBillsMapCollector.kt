/*
 * Maps each raw upstream list to domain bills with the repository's billEntityMapper and emits the
 * result, one output list per input list.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class ParkedBillsMapCollector(
    private val collector: FlowCollector<List<Bill>>,
    private val repository: BillRepositoryImpl
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collector.emit(repository.billEntityMapper.toBills(value))
    }
}
