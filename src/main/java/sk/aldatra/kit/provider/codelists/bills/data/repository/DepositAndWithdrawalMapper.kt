package sk.aldatra.kit.provider.codelists.bills.data.repository

import sk.aldatra.kit.provider.codelists.SelectDepositsAndWithdrawalsDesc
import sk.aldatra.kit.provider.codelists.bills.data.toDepositAndWithdrawalCompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill

/**
 * Suspend-invokable mapper from a `SelectDepositsAndWithdrawalsDesc` row to the
 * bills domain [DepositAndWithdrawalCompletedBill]. Used by [BillRepositoryImpl] for the
 * paged deposits and withdrawals flow.
 */
private class DepositAndWithdrawalMapper :
    suspend (SelectDepositsAndWithdrawalsDesc) -> DepositAndWithdrawalCompletedBill {
    /**
     * Stateless, so one instance can serve every page; the conversion itself lives in the
     * toDepositAndWithdrawalCompletedBill extension.
     */
    override suspend fun invoke(
        desc: SelectDepositsAndWithdrawalsDesc,
    ): DepositAndWithdrawalCompletedBill = desc.toDepositAndWithdrawalCompletedBill()
}
