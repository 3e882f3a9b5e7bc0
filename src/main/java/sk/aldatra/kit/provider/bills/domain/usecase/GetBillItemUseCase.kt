/*
 * Fetches one bill item by id from the first value the repository flow emits, returning null when
 * none arrives, without logging or throwing.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository

class GetBillItemUseCase(
    private val billItemRepository: BillItemRepository
) {

    suspend operator fun invoke(id: BillItem.Id): BillItem? {
        return billItemRepository.getBillItem(id).firstOrNull()
    }
}
