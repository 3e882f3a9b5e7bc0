/*
 * Deletes a named file from the app packages folder. It passes that folder, read from the storage
 * repository, to the general file-deletion use case and forwards every result that use case emits.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.files

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.platform.config.domain.usecase.DeleteFileFromStorageUseCase
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class DeleteAppPackageUseCase(
    private val storageRepository: StorageRepository,
    private val deleteFileFromStorageUseCase: DeleteFileFromStorageUseCase
) {
    /**
     * The flow is cold, so the folder path is read only when a collector starts.
     */
    operator fun invoke(fileName: String): Flow<Resource<Unit, FailureType>> = flow {
        val appPackages = storageRepository.appPackagesFolderPath
        emitAll(
            deleteFileFromStorageUseCase(
                fileName = fileName,
                folderPath = appPackages
            )
        )
    }
}
