/*
 * Adapts a downstream collector of domain bills so it can collect a flow of bill entities,
 * converting each list through the repository's mapper before passing it on.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

class UnsentBillsCollector(
    private val collector: FlowCollector<List<Bill>>,
    private val repository: BillRepositoryImpl
) : FlowCollector<List<BillEntity>> {

    // Maps each emitted list of bill entities to domain bills.
    override suspend fun emit(value: List<BillEntity>) {
        val bills = repository.billEntityMapper.toBills(
            billEntities = value,
        )
        collector.emit(bills)
    }
}
