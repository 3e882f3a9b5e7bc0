/*
 * Cancels a quantity of a bill item by creating a separate cancellation bill, checking it out, and
 * reporting the outcome as a flow of Result values. The flow emits Loading first and then exactly
 * one final Result. Only the last checkout emission decides the outcome. A successful checkout
 * records the cancelled quantity on the original item, while several failure outcomes delete the
 * cancellation bill again.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.common.model.FailureType

class CancelBillItemUseCase(
    private val billRepository: BillRepository,
    private val createBillItemCancellationUseCase: CreateBillItemCancellationUseCase,
    private val addBillItemCancelledQuantityUseCase: AddBillItemCancelledQuantityUseCase,
    private val checkoutUseCase: CheckoutUseCase,
) {

    operator fun invoke(billItemId: BillItem.Id, quantity: Double): Flow<Result> = flow {
        emit(Result.Loading)

        // The run block gives early returns a label: if creating the cancellation fails, the
        // result is General with its exception, or with an IllegalStateException when no exception
        // is present.
        val result = run {
            val cancellationResult = createBillItemCancellationUseCase(billItemId, quantity)
            val cancellationBillId = cancellationResult
                .getOrNull() ?: return@run Result.General(
                cancellationResult.exceptionOrNull() ?: IllegalStateException()
            )

            // Intermediate checkout emissions are ignored. lastOrNull yields null when the
            // checkout flow completes without emitting anything.
            val checkoutResult = checkoutUseCase(cancellationBillId).lastOrNull()

            when (checkoutResult) {
                is CheckoutResult.Failure -> {
                    afterFailed(cancellationBillId = cancellationBillId)
                    Result.NativeProtocolFailure(type = checkoutResult.type)
                }

                // Daily closure and insufficient drawer funds map straight to their Result without
                // calling afterFailed, so the cancellation bill stays in the repository.
                CheckoutResult.DailyClosureRequired -> Result.DailyClosureRequired
                // These outcomes include null from an empty checkout flow and Loading as its last
                // emission. Each one deletes the cancellation bill and reports General with a bare
                // Throwable.
                CheckoutResult.CopyPrintingFailed,
                CheckoutResult.LicenseIssue,
                CheckoutResult.OrderPrintingFailed,
                CheckoutResult.InterpreterVatIssue,
                null,
                is CheckoutResult.Loading -> {
                    afterFailed(cancellationBillId = cancellationBillId)
                    Result.General(Throwable())
                }

                CheckoutResult.InsufficientFundsInDrawer -> Result.InsufficientFundsInDrawer
                is CheckoutResult.Success -> {
                    // This is reached only after a successful checkout. For example, cancelling
                    // 2.0 passes 2.0 as the additional cancelled quantity for billItemId.
                    addBillItemCancelledQuantityUseCase(
                        billItemId = billItemId,
                        additionalCancelledQuantity = quantity
                    )
                    when (checkoutResult) {
                        is CheckoutResult.Success.General -> Result.Success.General(
                            requestDocumentCopy = checkoutResult.requestDocumentCopy
                        )

                        CheckoutResult.Success.OutOfPaper -> Result.Success.OutOfPaper
                    }
                }
            }
        }
        emit(result)
    }

    // Removes the cancellation bill when its checkout did not go through.
    private suspend fun afterFailed(cancellationBillId: Bill.Id) {
        billRepository.deleteFullBill(cancellationBillId)
    }

    /**
     * Result.General is the error case, while Result.Success.General is a successful checkout that
     * carries requestDocumentCopy unchanged.
     */
    sealed interface Result {

        data object DailyClosureRequired : Result

        data object InsufficientFundsInDrawer : Result

        data object Loading : Result

        sealed interface Success : Result {
            data object OutOfPaper : Success
            data class General(val requestDocumentCopy: Boolean) : Success
        }

        data class General(val throwable: Throwable) : Result

        data class NativeProtocolFailure(val type: FailureType) : Result
    }
}
