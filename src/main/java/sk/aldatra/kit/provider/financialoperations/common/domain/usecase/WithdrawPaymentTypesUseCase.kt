/*
 * Withdraws the drawer balance of the requested payment types one type at a time through the
 * native protocol use case, and stops at the first failure. It returns an empty success when no
 * requested type has a non-zero balance. Otherwise it returns either the set of types it withdrew
 * or the type and failure that stopped it.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain.usecase

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class WithdrawPaymentTypesUseCase(
    private val financialOperationNativeProtocolUseCase:
    FinancialOperationNativeProtocolUseCase
) {

    private val log by lazy { Logging("WithdrawPaymentTypesUseCase") }

    suspend operator fun invoke(
        paymentTypes: Set<PaymentType>,
        closureId: Long,
        currentDrawerBalance: Map<PaymentType.Type, Double>,
    ): Result {
        val typesWithDrawerBalance = currentDrawerBalance.filter {
            it.key in paymentTypes.map { type -> type.type }
        }
        // all() is true for an empty map, so requested types with no balance entry also end here;
        // for example, types {cash} with balance {card=5.0} return Success(emptySet()).
        if (typesWithDrawerBalance.all { it.value == 0.0 }) {
            log { Event.Info.Verbose("All types $paymentTypes have zero drawer value. Drawer balance $currentDrawerBalance") }
            return Result.Success(emptySet())
        }

        val withdrawnTypes = mutableSetOf<PaymentType.Type>()

        // Types missing from the balance map count as 0.0 and are skipped.
        paymentTypes.filter {
            (currentDrawerBalance[it.type] ?: 0.0) != 0.0
        }.forEach { type ->
            log { Event.Info.Verbose("Withdraw ${type.type} started") }
            val result = financialOperationNativeProtocolUseCase(
                amount = currentDrawerBalance[type.type] ?: 0.0,
                paymentType = type,
                billType = BillType.Withdraw,
                closureId = closureId
            ).filter {
                // Other emissions are dropped, so first() suspends until a Success or Failure
                // arrives.
                it is FinancialOperationNativeProtocolUseCase.OperationResult.Success ||
                        it is FinancialOperationNativeProtocolUseCase.OperationResult.Failure
            }.first()

            log { Event.Info.Verbose("Withdraw ${type.type} finished with result $result") }

            if (result is FinancialOperationNativeProtocolUseCase.OperationResult.Failure) {
                // Types withdrawn before this one are not reported, and later types are not
                // attempted.
                return Result.Error(
                    type = type.type,
                    error = result.type
                )
            }
            withdrawnTypes.add(type.type)
        }

        return Result.Success(withdrawnTypes)
    }

    sealed interface Result {
        data class Success(val withdrawnTypes: Set<PaymentType.Type>) : Result

        data class Error(
            val type: PaymentType.Type,
            val error: FailureType.NativeProtocol
        ) : Result
    }
}
