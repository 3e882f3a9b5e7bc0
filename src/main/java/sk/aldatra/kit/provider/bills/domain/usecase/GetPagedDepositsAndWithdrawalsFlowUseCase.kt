/*
 * Exposes the repository's paging flow of deposit and withdrawal bills, passing only the page
 * size. Unlike the completed bill and invoice flows, it takes no keyword.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

class GetPagedDepositsAndWithdrawalsFlowUseCase(
    private val billRepository: BillRepository
) {

    operator fun invoke(
        pageSize: Int
    ): Flow<PagingData<DepositAndWithdrawalCompletedBill>> {
        return billRepository.getPagedDepositsAndWithdrawalsFlow(
            pageSize = pageSize
        )
    }
}
