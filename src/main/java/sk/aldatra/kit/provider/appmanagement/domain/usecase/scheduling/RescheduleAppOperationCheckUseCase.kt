/*
 * Restarts the app operation check by cancelling any scheduled one and then scheduling it again
 * with the given initial delay.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler
import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationCheckInitialDelay

class RescheduleAppOperationCheckUseCase(
    private val appManagementScheduler: AppManagementScheduler
) {

    /**
     * With no argument, a default-constructed AppOperationCheckInitialDelay is used.
     */
    operator fun invoke(initialDelay: AppOperationCheckInitialDelay = AppOperationCheckInitialDelay()) {
        appManagementScheduler.cancelAppOperationCheck()
        appManagementScheduler.scheduleAppOperationCheck(initialDelay)
    }

}
