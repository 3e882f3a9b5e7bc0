/*
 * Wraps an untyped flow so that collecting it yields nullable bills. Each downstream collector is
 * handed to a new BillMappingCollector, which does the mapping for each value.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class BillMappingFlow(
    private val flow: Flow<Any?>,
    private val repository: BillRepositoryImpl,
) : Flow<Bill?> {
    override suspend fun collect(collector: FlowCollector<Bill?>) {
        flow.collect(BillMappingCollector(collector, repository))
    }
}
