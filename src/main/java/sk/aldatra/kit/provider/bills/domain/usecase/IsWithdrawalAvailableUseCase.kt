/*
 * Answers whether an amount can be taken from the drawer for one payment type. A remote setting
 * that allows cash out into the minus makes the answer true at once. Otherwise the drawer balances
 * are fetched, and the absolute requested amount is checked against a positive balance for that
 * type.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.closures.domain.usecase.GetDrawerBalanceUseCase
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.geD
import sk.aldatra.kit.tool.common.isPositive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import kotlin.math.abs

/**
 * This use case checks if we can remove the requested amount of money from drawer with specified [PaymentType.Type].
 */
class IsWithdrawalAvailableUseCase(
    private val getDrawerBalanceUseCase: GetDrawerBalanceUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    private val log by lazy { Logging("IsEnoughMoneyInDrawerUseCase") }

    suspend operator fun invoke(
        paymentType: PaymentType.Type,
        requestedAmount: Double,
    ): Boolean {
        // Only the flow's first value is read. If it is false or null, or the flow ends without a
        // value, the balance check below decides.
        remoteSettingsRepository.outCashToMinusEnabledFlow.firstOrNull()?.let { outCashToMinusEnabled ->
            if (outCashToMinusEnabled) {
                log { Event.Info.Verbose("Withdrawal[$paymentType] available (outCashToMinusEnabled is turned on).") }
                return true
            }
        }

        // The sign is dropped, so requests of -20.0 and 20.0 are checked the same way.
        val requestedAbsoluteAmount = abs(requestedAmount)
        val drawerBalances = getDrawerBalanceUseCase()
        // A payment type missing from the balances counts as 0.0, which fails the positive check,
        // so the result is false.
        val availableAmount = drawerBalances[paymentType] ?: 0.0
        return (availableAmount.isPositive() && availableAmount.geD(requestedAbsoluteAmount, 0.01))
            .also {
                log { Event.Info.Verbose("Withdrawal[$paymentType] available: $it [requestedAmount: $requestedAbsoluteAmount, drawer balance: $availableAmount].") }
            }
    }
}
