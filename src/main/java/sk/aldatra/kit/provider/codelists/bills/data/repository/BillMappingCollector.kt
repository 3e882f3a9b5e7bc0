/*
 * Forwards each upstream value as a single nullable bill. A null value passes on as null without
 * reaching the mapper, while a list goes through toBillOrNull.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class BillMappingCollector(
    private val collector: FlowCollector<Bill?>,
    private val repository: BillRepositoryImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<*>?)?.let { repository.billEntityMapper.toBillOrNull(it) })
    }
}
