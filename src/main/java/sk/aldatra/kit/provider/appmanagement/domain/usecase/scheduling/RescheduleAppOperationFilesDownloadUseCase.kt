/*
 * Restarts the file download schedule by cancelling any pending download on the scheduler and then
 * scheduling it again, in that order.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler

class RescheduleAppOperationFilesDownloadUseCase(
    private val appManagementScheduler: AppManagementScheduler
) {

    operator fun invoke() {
        appManagementScheduler.cancelFileDownload()
        appManagementScheduler.scheduleFileDownload()
    }

}
