/*
 * Decides whether a daily closure must happen now, answering Valid or DailyClosureRequired. invoke
 * loads the last closure together with the time of its oldest printed bill. It then checks, in
 * order, whether any closure exists, whether it is active, a local force flag, a VAT-rate
 * year-rollover rule and finally the remote daily closure mode. The first check that decides wins.
 * In automatic mode the use case runs the withdrawals and local closure flow itself, with printing
 * off, and waits for it to finish before reporting Valid.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.LocalDateTime
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CheckDailyClosureUseCase internal constructor(
    private val getDailyClosureModeUseCase: GetDailyClosureModeUseCase,
    private val doWithdrawalsAndLocalDailyClosureUseCase: DoWithdrawalsAndLocalDailyClosureUseCase,
    private val closuresSettingsLocalDataSource: ClosuresSettingsLocalDataSource,
    private val closureRepository: ClosureRepository,
    private val billRepository: BillRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    private val log by lazy { Logging("CheckDailyClosureUseCase") }

    /**
     * The only two outcomes; callers never receive the automatic closure's progress, only the
     * final answer.
     */
    sealed interface Result {
        data object Valid : Result
        data object DailyClosureRequired : Result
    }

    suspend operator fun invoke(): Result {
        val lastClosureExtended = closureRepository.lastClosureOrNull()?.toClosureExtended()
        log { Event.Info.Verbose("Last closure: $lastClosureExtended") }
        // With no closure at all there is nothing to close, so the check passes.
        lastClosureExtended ?: run {
            log { Event.Info.Verbose("Daily closure check skipped because there are no closures.") }
            return Result.Valid
        }

        // don't enforce a daily closure on closed closures
        if (!lastClosureExtended.isActive()) {
            log { Event.Info.Verbose("Daily closure check skipped because the last closure is not active.") }
            return Result.Valid
        }

        // if locally forced
        if (closuresSettingsLocalDataSource.getForceOldVatRatesDailyClosure().firstOrNull() == true) {
            log { Event.Info.Verbose("Daily closure is required (forced locally).") }
            return Result.DailyClosureRequired
        }

        // Also evaluated before the remote mode, so it applies under every mode option.
        if (lastClosureExtended.isRequiredForRatesSk2025()) {
            log { Event.Info.Verbose("Daily closure is required for VAT rates SK 2025.") }
            return Result.DailyClosureRequired
        }

        val remoteMode = getDailyClosureModeUseCase()
        val isRequired = lastClosureExtended.isDailyClosureRequired()
        log { Event.Info.Verbose("Daily closure mode: $remoteMode, daily closure required: $isRequired.") }

        // Example: mode REQUIRED with isRequired false gives Valid, while UNREQUIRED gives Valid
        // whatever isRequired says.
        return when (remoteMode) {
            RemoteSettingKey.DailyClosureMode.Option.REQUIRED ->
                if (isRequired) {
                    Result.DailyClosureRequired
                } else {
                    Result.Valid
                }

            // collect() drains the flow, so the closure finishes before Valid is returned. Any
            // exception thrown by the flow propagates out of invoke.
            RemoteSettingKey.DailyClosureMode.Option.AUTOMATIC ->
                if (isRequired) {
                    // auto daily closure - without any progress/results
                    doWithdrawalsAndLocalDailyClosureUseCase(
                        isPrintingEnabled = false,
                    ).collect()
                    Result.Valid
                } else {
                    Result.Valid
                }

            RemoteSettingKey.DailyClosureMode.Option.UNREQUIRED ->
                Result.Valid
        }
    }

    private suspend fun ClosureExtended.isRequiredForRatesSk2025(): Boolean {
        // A missing setting value is treated as disabled.
        val vatRatesSk2025Enabled =
            remoteSettingsRepository.vatRatesSk2025EnabledFlow.firstOrNull() ?: false
        // The oldest printed bill time is read in the device's default time zone. A bill printed
        // late on 31 December UTC can therefore fall in the next year locally.
        val closureOpenedYear = oldestBillPrintedAtUtc
            ?.toLocalDateTime(TimeZone.currentSystemDefault())
            ?.year
        val currentYear = LocalDateTime().year
        // Example: flag on, oldest bill in 2024 and current year 2025 gives true. A closure with
        // no printed bills has a null year and gives false.
        val result = vatRatesSk2025Enabled && closureOpenedYear == 2024 && currentYear == 2025
        log {
            Event.Info.Verbose(
                "isRequiredForRatesSk2025=$result, " +
                        "[vatRatesSk2025Enabled: $vatRatesSk2025Enabled, closureOpenedYear: $closureOpenedYear, currentYear: $currentYear]"
            )
        }
        return result
    }

    /**
     * @return the closure together with its oldest printed bill datetime (in UTC, null if there is none).
     */
    private suspend fun Closure.toClosureExtended(): ClosureExtended = ClosureExtended(
        closure = this,
        oldestBillPrintedAtUtc = billRepository.getOldestProcessedAtUtc(
            closureId = id.value,
            status = Bill.Status.PRINTED,
        ),
    )
}
