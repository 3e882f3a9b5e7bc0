/*
 * Compares in-progress app operations with the packages the platform reports as installed, and
 * stores a final status for each one. It takes the first successful emission of the operations
 * flow and keeps only the IN_PROGRESS entries. For each of these it decides between SUCCESS and
 * FAILED and writes that status through AppManagementRepository. The return value is the number of
 * operations that succeeded, or 0 when no successful operation data arrives.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * [UpdateInProgressAppOperationsStatusIfDoneUseCase] compares installed packages with in progress operations
 * and updates the status of those operations.
 */
class UpdateInProgressAppOperationsStatusIfDoneUseCase(
    private val platformInformationRepository: PlatformInformationRepository,
    private val appManagementRepository: AppManagementRepository,
) {

    private val log by lazy { Logging("FinishInProgressAppOperationIfDoneUseCase") }

    suspend operator fun invoke(): Int {
        val installedPackages = platformInformationRepository.getInstalledPackages()
        // Suspends until the flow emits a Resource.Success and skips any other Resource state. The
        // result is null if the flow completes without one.
        val allInProgressOperations = appManagementRepository.getSimpleRuntimeAppOperations()
            .mapNotNull {
                (it as? Resource.Success)?.data
            }
            .firstOrNull()

        if (allInProgressOperations == null) {
            log { Event.Info.Verbose("No runtime operations in progress available.") }
            return 0
        }

        val inProgressOperations = allInProgressOperations.filter { it.status == Operation.Status.IN_PROGRESS }
        return inProgressOperations.fold(initial = 0) { successCount, inProgressOperation ->
            val isInstalled = installedPackages.any {
                it.packageName == inProgressOperation.packageName
                        && (inProgressOperation.shouldBeUninstalled() || it.versionCode == inProgressOperation.versionCode)
            }

            // Install/update succeeds when the exact version is present, uninstall when the package is absent.
            val status = when {
                inProgressOperation.shouldBeInstalledOrUpdated() && isInstalled -> Operation.Status.SUCCESS
                // An operation of any type that is neither install, update nor uninstall always
                // ends up as FAILED.
                inProgressOperation.shouldBeUninstalled() && !isInstalled -> Operation.Status.SUCCESS
                else -> Operation.Status.FAILED
            }

            log { Event.Info.Verbose("Updating operation: ${inProgressOperation.operationId} with status: $status.") }

            // Statuses are written one at a time, in the order of the list. Only FAILED gets the
            // fixed message, and SUCCESS stores a null message.
            appManagementRepository.updateOperationStatus(
                operationId = inProgressOperation.operationId,
                status = status,
                message = if (status == Operation.Status.FAILED) {
                    "Operation was not finished."
                } else {
                    null
                },
            )

            // The value of this expression becomes the next accumulator. With three operations of
            // which two succeed, the fold returns 2.
            if (status == Operation.Status.SUCCESS) {
                successCount + 1
            } else {
                successCount
            }
        }
    }

    private fun SimpleRuntimeAppOperation.shouldBeInstalledOrUpdated(): Boolean =
        type == OperationType.INSTALL || type == OperationType.UPDATE

    private fun SimpleRuntimeAppOperation.shouldBeUninstalled(): Boolean =
        type == OperationType.UNINSTALL
}
