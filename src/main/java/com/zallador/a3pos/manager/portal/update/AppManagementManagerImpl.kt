/*
 * Checks whether app operations (pre-activation or runtime) should run on this device and reports
 * the outcome through a caller-supplied callback. Each public check first filters out devices that
 * are not Device.OtherAndroid and then emits CheckStarted. The slower work runs in a coroutine on
 * Dispatchers.IO, which sends the final result. Pre-activation checks depend on the first-run flag
 * and the company country code stored in SPManager. Runtime checks consult readiness, download
 * state and, when forced, the validated operation list, which may also trigger an immediate
 * reschedule.
 */
package com.zallador.a3pos.manager.portal.update

import com.zallador.a3pos.R
import com.zallador.a3pos.manager.portal.update.model.AppManagementResult
import com.zallador.a3pos.utils.SPManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationCheckInitialDelay
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationResult
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationStatus
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetValidatedRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsAppManagementReadyUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsPreActivationAppOperationsAvailableUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AppManagementManagerImpl(
    private val spManager: SPManager,
    private val appManagementRepository: AppManagementRepository,
    private val isAppManagementReadyUseCase: IsAppManagementReadyUseCase,
    private val isPreActivationAppOperationsAvailableUseCase: IsPreActivationAppOperationsAvailableUseCase,
    private val getValidatedRuntimeAppOperationsUseCase: GetValidatedRuntimeAppOperationsUseCase,
    private val rescheduleAppOperationCheckUseCase: RescheduleAppOperationCheckUseCase,
) : AppManagementManager {

    /**
     * Created on first use, so building the manager does not set up logging.
     */
    private val log by lazy { Logging("PortalAppUpdateManagerImpl") }

    /**
     * The lock covers only the synchronous part of the body; the launched coroutine keeps running
     * after the method returns and the lock is released.
     */
    @Synchronized
    override fun checkForPreActivationAppOperations(callBack: AppManagementManager.Callback?) {
        // Other device types return silently, with no callback at all, not even CheckStarted.
        if (device !is Device.OtherAndroid) return

        // Sent on the caller's thread, before any result that comes from the IO coroutine.
        callBack?.onResult(AppManagementResult.CheckStarted)

        log { Event.Info.Verbose("Checking for pre-activation app operations.") }

        // Pre-activation operations are only looked up on first run; on later runs NotAvailable is
        // answered synchronously below.
        if (spManager.isFirstRun) {
            val countryCode = spManager.getCompanyCountryCode()
                ?: run {
                    log { Event.Error.Verbose("Company country code is not set.") }
                    return
                }

            // The scope is created per call and not stored, so this class cannot cancel the job,
            // and the result callback runs on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                val isAvailable = isPreActivationAppOperationsAvailableUseCase(countryCode = countryCode)
                if (isAvailable) {
                    callBack?.onResult(
                        AppManagementResult.CheckSuccess.AppOperationsAvailable(
                            type = AppManagementType.PreActivation(
                                countryCode = countryCode
                            )
                        )
                    )
                } else {
                    callBack?.onResult(AppManagementResult.CheckSuccess.AppOperationsNotAvailable())
                }
            }
        } else {
            callBack?.onResult(AppManagementResult.CheckSuccess.AppOperationsNotAvailable())
        }
    }

    @Synchronized
    override fun checkForRuntimeAppOperations(callBack: AppManagementManager.Callback?) {
        // Defaults for the short overload: postponing is forbidden and the check is not forced.
        checkForRuntimeAppOperations(
            isPostponeForbidden = true,
            isForced = false,
            callBack = callBack
        )
    }

    @Synchronized
    override fun checkForRuntimeAppOperations(
        isPostponeForbidden: Boolean,
        isForced: Boolean,
        callBack: AppManagementManager.Callback?,
    ) {
        if (device !is Device.OtherAndroid) return

        callBack?.onResult(AppManagementResult.CheckStarted)

        log { Event.Info.Verbose("Checking for runtime app operations(isPostponeForbidden=$isPostponeForbidden, isForced=$isForced).") }

        // Checks run in a fixed order and each early return skips the rest: readiness, then
        // download in progress, then the forced validation.
        CoroutineScope(Dispatchers.IO).launch {
            // When this use case returns true, the result is Available with a Runtime type
            // carrying the caller's isPostponeForbidden flag.
            if (isAppManagementReadyUseCase()) {
                log { Event.Info.Verbose("App management is not ready.") }
                callBack?.onResult(
                    AppManagementResult.CheckSuccess.AppOperationsAvailable(
                        type = AppManagementType.Runtime(
                            isPostponeForbidden = isPostponeForbidden
                        )
                    )
                )
                return@launch
            }

            if (appManagementRepository.isDownloadingInProgress()) {
                log { Event.Info.Verbose("App operations downloading is in progress.") }
                callBack?.onResult(AppManagementResult.CheckSuccess.AppOperationsDownloadingInProgress)
                return@launch
            }

            // A non-forced check never loads operations and falls through to the plain
            // NotAvailable at the end.
            if (isForced) {
                // A failed result becomes null through successOrNull and is reported as
                // CheckFailed.
                val appOperations = getValidatedRuntimeAppOperationsUseCase().successOrNull()
                if (appOperations == null) {
                    log { Event.Info.Verbose("Forced: Obtaining of runtime app operations failed.") }
                    callBack?.onResult(AppManagementResult.CheckFailed)
                    return@launch
                }

                // For example, a list whose statuses are [something else, Valid] passes, but an
                // empty list does not and reaches the final NotAvailable.
                if (isAnyAppOperationValid(appOperations)) {
                    log { Event.Info.Verbose("Forced: Runtime app operations are available.") }

                    // A zero-millisecond initial delay asks for the next operation check to be
                    // scheduled with no wait.
                    rescheduleAppOperationCheckUseCase(
                        initialDelay = AppOperationCheckInitialDelay(
                            delay = 0L,
                            timeUnit = TimeUnit.MILLISECONDS
                        )
                    )

                    // Unlike the default NotAvailable(), this result carries a string resource id
                    // for the caller.
                    callBack?.onResult(AppManagementResult.CheckSuccess.AppOperationsNotAvailable(
                        R.string.app_update_is_available_and_has_been_scheduled_please_try_again_later
                    ))
                    return@launch
                }
            }

            callBack?.onResult(AppManagementResult.CheckSuccess.AppOperationsNotAvailable())
        }
    }

    /**
     * Only ValidationStatus.Valid counts, and an empty list gives false.
     */
    private fun isAnyAppOperationValid(appOperations: List<ValidationResult>) =
        appOperations.any { it.status == ValidationStatus.Valid }
}
