/*
 * Forwards page size and search keyword unchanged to the bill repository and returns its paging
 * flow of completed bills. No filtering, defaults or validation are applied here.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

class GetPagedCompletedBillsFlowUseCase(
    private val billRepository: BillRepository
) {
    operator fun invoke(
        pageSize: Int,
        keyword: String
    ): Flow<PagingData<CompletedBill>> {
        return billRepository.getPagedCompletedBillsFlow(
            pageSize = pageSize,
            keyword = keyword
        )
    }
}
