/*
 * Turns each upstream value, cast to a list, into bills through the repository's billEntityMapper
 * and forwards them to the wrapped collector.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class BillListMappingCollector(
    private val collector: FlowCollector<List<Bill>>,
    private val repository: BillRepositoryImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-list value fails this cast and throws, which ends the collection.
        val billsStub = value as List<*>
        val bills = repository.billEntityMapper.toBills(billsStub)
        collector.emit(bills)
    }
}
