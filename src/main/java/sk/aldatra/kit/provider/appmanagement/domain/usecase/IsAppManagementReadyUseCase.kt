/*
 * Decides whether app management is ready to act by combining three repository checks: whether a
 * download is running, whether runtime operations are pending, and whether an app operation is
 * already running.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.tool.common.successOrNull

class IsAppManagementReadyUseCase(
    private val appManagementRepository: AppManagementRepository
) {

    suspend operator fun invoke(): Boolean {
        val isDownloadingInProgress = appManagementRepository.isDownloadingInProgress()
        val runtimeAppOperationsToBeProcessedNotAvailable = appManagementRepository
            .getRuntimeAppOperationsToBeProcessedOrRecovered().successOrNull()
            .isNullOrEmpty()
        val isAppOperationInProgress = appManagementRepository.isAppOperationInProgress()
        // Returns true when nothing is downloading and at least one operation awaits processing or
        // recovery, or whenever an operation is already running; for example, downloading with a
        // running operation still gives true.
        return (!isDownloadingInProgress && !runtimeAppOperationsToBeProcessedNotAvailable) || isAppOperationInProgress
    }
}
