/*
 * Reads which payment options the remote setting enables for automatic drawer withdrawal, turns
 * them into payment types and, if any are enabled, withdraws them from the drawer for the current
 * closure. Control runs from the setting mapping through an early exit on an empty set, then
 * fetches the closure id and drawer balance, then hands all three to the withdrawal use case and
 * converts its result into this class's own Result.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.WithdrawPaymentTypesUseCase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DoAutomaticWithdrawalsUseCase(
    private val withdrawPaymentTypesUseCase: WithdrawPaymentTypesUseCase,
    private val getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val getCurrentDrawerBalanceUseCase: GetDrawerBalanceUseCase,
) {
    private val log by lazy { Logging("DoAutomaticWithdrawalsUseCase") }

    suspend operator fun invoke(): Result {
        // Each enabled option maps to exactly one PaymentType, and toSet collapses any equal
        // entries before withdrawal.
        val paymentTypes = remoteSettingsRepository.automaticDrawerWithdrawalEnabled
            .map { option ->
                when (option) {
                    RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH -> PaymentType(
                        type = PaymentType.Type.CASH
                    )

                    RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS -> PaymentType(
                        type = PaymentType.Type.CARD
                    )

                    // Voucher withdrawals are made under the CHEQUE payment type.
                    RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS -> PaymentType(
                        type = PaymentType.Type.CHEQUE
                    )
                }
            }
            .toSet()

        // With no option enabled, nothing is withdrawn and neither the closure id nor the drawer
        // balance is looked up; this still counts as success.
        if (paymentTypes.isEmpty()) {
            return Result.Success
        }

        log { Event.Info.Verbose("Automatic withdraw for types $paymentTypes") }

        val closureId = getCurrentClosureIdUseCase()
        val drawerBalance = getCurrentDrawerBalanceUseCase()

        return when (val result = withdrawPaymentTypesUseCase(paymentTypes, closureId.value, drawerBalance)) {
            is WithdrawPaymentTypesUseCase.Result.Success -> Result.Success

            is WithdrawPaymentTypesUseCase.Result.Error -> {
                // The payment type and native protocol failure are copied over unchanged, so
                // callers see which type's withdrawal failed.
                Result.Error(
                    type = result.type,
                    error = result.error,
                )
            }
        }
    }

    sealed interface Result {
        data object Success : Result
        data class Error(
            val type: PaymentType.Type,
            val error: FailureType.NativeProtocol,
        ) : Result
    }
}
