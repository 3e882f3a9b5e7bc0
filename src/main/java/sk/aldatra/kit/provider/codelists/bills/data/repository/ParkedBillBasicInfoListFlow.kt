/*
 * Presents the raw-list flow as a flow of basic-info lists. Each collect collects the wrapped flow
 * again and maps its values through ParkedBillBasicInfoListCollector, using the given repository.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo

private class ParkedBillBasicInfoListFlow(
    private val flow: Flow<List<Any>>,
    private val repository: BillRepositoryImpl
) : Flow<List<BillBasicInfo>> {
    override suspend fun collect(collector: FlowCollector<List<BillBasicInfo>>) {
        flow.collect(ParkedBillBasicInfoListCollector(collector, repository))
    }
}
