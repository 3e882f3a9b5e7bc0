/*
 * Streams the parked bills of one table by passing the repository's whole parked-bill list through
 * filterBillsForTable on each emission.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.filterBillsForTable
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.tables.data.model.Table

public class GetParkedBillsOnTableUseCase(
    private val billRepository: BillRepository
) {
    public operator fun invoke(tableId: Table.Id): Flow<List<Bill>> {
        // Every new parked list is filtered in full; an empty result means the table has no parked
        // bills.
        return billRepository.getParkedBills().map { bills ->
            bills.filterBillsForTable(tableId)
        }
    }
}
