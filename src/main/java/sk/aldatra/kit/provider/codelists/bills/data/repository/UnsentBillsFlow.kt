/*
 * Wraps a flow of bill entity lists as a flow of domain bills. Nothing runs until collection, when
 * each source list is converted by an UnsentBillsCollector and emitted downstream.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

class UnsentBillsFlow(
    private val source: Flow<List<BillEntity>>,
    private val repository: BillRepositoryImpl
) : Flow<List<Bill>> {

    override suspend fun collect(collector: FlowCollector<List<Bill>>) {
        source.collect(UnsentBillsCollector(collector, repository))
    }
}
