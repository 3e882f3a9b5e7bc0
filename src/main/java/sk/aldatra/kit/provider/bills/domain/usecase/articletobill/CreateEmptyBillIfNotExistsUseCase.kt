/*
 * Makes sure the bill manager holds a bill before an article is added. When the manager has no
 * bill id, it creates a sale bill, or a sale-return bill when isReturn is set, for the logged-in
 * user.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill

import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.bills.domain.BillManager
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

class CreateEmptyBillIfNotExistsUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(
        billManager: BillManager,
        isReturn: Boolean,
    ) {
        // An existing bill is left as it is, even if isReturn does not match its type.
        if (billManager.billId == null) {
            val loginState = authRepository.state.value
            // Throws IllegalStateException when the auth state is not LoggedIn, so no bill gets
            // created.
            check(loginState is LoginState.LoggedIn) {
                "User is not logged in."
            }
            val type = if (isReturn) BillType.SaleReturn else BillType.Sale
            billManager.createNewBill(
                userId = loginState.id.value,
                billType = type,
            )
        }
    }
}
