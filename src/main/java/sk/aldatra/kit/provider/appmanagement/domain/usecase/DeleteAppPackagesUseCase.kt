/*
 * Deletes a batch of app packages one after another and records each successful deletion in the
 * repository. For each pair, the file name goes to DeleteAppPackageUseCase, whose flow is
 * collected to completion before the next pair starts. On Success, the matching id is marked
 * DELETED; on Failure, the result is only logged.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.local.File
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DeleteAppPackageUseCase
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DeleteAppPackagesUseCase(
    private val appManagementRepository: AppManagementRepository,
    private val deleteAppPackageUseCase: DeleteAppPackageUseCase,
) {

    private val log by lazy { Logging("DeleteAppPackagesUseCase") }

    /**
     * Each pair carries the repository id used for the status update and the name used for
     * deletion. An empty list does nothing.
     */
    suspend operator fun invoke(fileList: List<Pair<File.Id, String>>) {
        fileList.forEach { (fileId, fileName) ->
            log { Event.Info.Verbose("App package to delete: $fileName") }

            deleteAppPackageUseCase(fileName).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // no-op
                    }

                    is Resource.Success -> {
                        log { Event.Info.Verbose("App package deleted: $resource") }

                        // The status is keyed by the id, not the name, and this runs once for
                        // every Success the flow emits.
                        appManagementRepository.updateFileStatus(
                            fileId = fileId,
                            status = File.Status.DELETED,
                        )
                    }

                    is Resource.Failure -> {
                        // A failed deletion leaves the stored status unchanged and does not stop
                        // the remaining pairs.
                        log { Event.Info.Critical("App package not deleted: $resource") }
                    }
                }
            }
        }
    }
}
