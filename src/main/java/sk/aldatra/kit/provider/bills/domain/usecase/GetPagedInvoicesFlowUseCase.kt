/*
 * Forwards page size and keyword to the repository's invoice paging flow and returns it unchanged.
 * It yields the same completed bill type as the completed bills flow, but from a separate
 * repository query.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

class GetPagedInvoicesFlowUseCase(
    private val billRepository: BillRepository
) {

    operator fun invoke(
        pageSize: Int,
        keyword: String
    ): Flow<PagingData<CompletedBill>> {
        return billRepository.getPagedInvoicesFlow(
            pageSize = pageSize,
            keyword = keyword
        )
    }
}
