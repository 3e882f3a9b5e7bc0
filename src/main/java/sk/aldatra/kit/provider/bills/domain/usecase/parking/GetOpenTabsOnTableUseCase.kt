/*
 * Streams the open tabs at one table, recomputed on every successful open-tab update from the bill
 * repository.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.OpenTab
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.tables.data.model.Table

public class GetOpenTabsOnTableUseCase(
    private val billRepository: BillRepository
) {

    public operator fun invoke(tableId: Table.Id): Flow<List<OpenTab>> {
        // Any status other than Success is dropped, so a failure emits nothing rather than an
        // empty list.
        return billRepository.getOpenTabs().filterIsInstance<GetOpenTabsStatus.Success>().map {
            it.openTabs.filter { openTab ->
                openTab.tableId == tableId
            }
        }
    }
}
