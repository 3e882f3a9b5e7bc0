/*
 * Exposes the repository's flow of all parked bills unchanged, so callers see every table's parked
 * bills with no filtering or mapping.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.Flow

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

public class GetParkedBillsUseCase(
    private val billRepository: BillRepository,
) {

    public operator fun invoke(): Flow<List<Bill>> {
        return billRepository.getParkedBills()
    }
}
