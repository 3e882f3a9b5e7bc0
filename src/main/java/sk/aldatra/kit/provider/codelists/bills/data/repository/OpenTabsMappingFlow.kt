/*
 * Adapts an untyped flow into a stream of successful open-tab results. Each collect wraps the
 * downstream collector in an OpenTabsMappingCollector, which maps every value.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus

internal class OpenTabsMappingFlow(
    private val flow: Flow<Any?>,
    private val repository: BillRepositoryImpl,
) : Flow<GetOpenTabsStatus.Success> {
    override suspend fun collect(collector: FlowCollector<GetOpenTabsStatus.Success>) {
        flow.collect(OpenTabsMappingCollector(collector, repository))
    }
}
