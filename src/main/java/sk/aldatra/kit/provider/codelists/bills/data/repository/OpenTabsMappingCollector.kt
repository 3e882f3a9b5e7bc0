/*
 * Turns each upstream list into open tabs through the repository's billEntityMapper and emits them
 * wrapped as GetOpenTabsStatus.Success, never as any other status.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus

internal class OpenTabsMappingCollector(
    private val collector: FlowCollector<GetOpenTabsStatus.Success>,
    private val repository: BillRepositoryImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-list value throws here instead of producing a status.
        val billsStub = value as List<*>
        val bills = repository.billEntityMapper.toOpenTabs(billsStub)
        collector.emit(GetOpenTabsStatus.Success(bills))
    }
}
