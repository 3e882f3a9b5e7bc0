/*
 * Cancels a bill by creating a cancellation bill, running checkout on it and reporting the outcome
 * as a flow. The flow emits Loading, then one final Result, or stops after General if no
 * cancellation bill can be created. A failed or inconclusive checkout deletes the cancellation
 * bill, while a successful one forbids further full cancellation of the original bill.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CancelBillUseCase(
    private val billRepository: BillRepository,
    private val createBillCancellationUseCase: CreateBillCancellationUseCase,
    private val checkoutUseCase: CheckoutUseCase,
) {

    private val log by lazy { Logging("CancelBillUseCase") }

    operator fun invoke(billId: Bill.Id): Flow<Result> = flow {
        log { Event.Info.Verbose("Canceling bill with id: $billId") }

        emit(Result.Loading)

        // The success value is the id of the new cancellation bill, which checkout and cleanup
        // below both use.
        val createBillCancellationResult = createBillCancellationUseCase(billId)
        log { Event.Info.Verbose("Create bill cancellation result: $createBillCancellationResult") }

        // A failure or null value ends the flow early; with no exception to pass on, a bare
        // IllegalStateException is reported instead.
        val cancellationBillId = createBillCancellationResult
            .getOrNull()
            ?: run {
                log { Event.Info.Critical("Failed to create bill cancellation - cancellation billId is null") }
                emit(
                    Result.General(
                        throwable = createBillCancellationResult.exceptionOrNull()
                            ?: IllegalStateException()
                    )
                )
                return@flow
            }

        // Only the last emitted checkout value counts, so intermediate values are dropped, and an
        // empty checkout flow gives null.
        val checkoutResult = checkoutUseCase(cancellationBillId).lastOrNull()

        val result = when (checkoutResult) {
            is CheckoutResult.Failure -> {
                afterFailed(cancellationBillId)
                Result.NativeProtocolFailure(checkoutResult.type)
            }

            is CheckoutResult.Success -> {
                // This runs before the success subtype is mapped, so both General and OutOfPaper
                // block a later full cancellation of the original bill.
                billRepository.forbidCancellationFullBill(billId = billId)
                when (checkoutResult) {
                    is CheckoutResult.Success.General -> {
                        Result.Success.General(
                            requestDocumentCopy = checkoutResult.requestDocumentCopy,
                        )
                    }

                    is CheckoutResult.Success.OutOfPaper -> Result.Success.OutOfPaper
                }
            }

            // Unlike the failure branches, these two keep the cancellation bill in place.
            CheckoutResult.InsufficientFundsInDrawer -> {
                Result.InsufficientFundsInDrawer
            }

            CheckoutResult.DailyClosureRequired -> {
                Result.DailyClosureRequired
            }

            // A null or Loading last value and the printing, license and VAT cases all delete the
            // cancellation bill and report a general failure with a plain Throwable.
            null, is CheckoutResult.Loading, CheckoutResult.OrderPrintingFailed,
            CheckoutResult.CopyPrintingFailed,
            CheckoutResult.LicenseIssue, CheckoutResult.InterpreterVatIssue -> {
                afterFailed(cancellationBillId)
                Result.General(throwable = Throwable())
            }
        }
        log { Event.Info.Verbose("Cancel bill result: $result") }
        emit(result)
    }

    private suspend fun afterFailed(cancellationBillId: Bill.Id) {
        billRepository.deleteFullBill(billId = cancellationBillId)
    }

    /**
     * Loading comes first from invoke, followed by exactly one of the other states.
     */
    sealed interface Result {
        data class General(val throwable: Throwable): Result
        data class NativeProtocolFailure(val type: FailureType) : Result
        sealed interface Success: Result {
            data class General(val requestDocumentCopy: Boolean) : Success
            data object OutOfPaper : Success
        }
        data object Loading: Result
        data object InsufficientFundsInDrawer: Result
        data object DailyClosureRequired: Result
    }
}
