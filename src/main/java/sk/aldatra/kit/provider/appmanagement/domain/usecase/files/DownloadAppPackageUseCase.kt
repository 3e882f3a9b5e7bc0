/*
 * Downloads a package from a URL into the app packages folder. It makes sure that folder exists
 * first, then streams the general download use case's states to the caller unchanged.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.files

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.platform.config.domain.model.DownloadFileRequest
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class DownloadAppPackageUseCase(
    private val storageRepository: StorageRepository,
    private val downloadFileToStorageUseCase: DownloadFileToStorageUseCase
) {
    operator fun invoke(
        fileName: String,
        url: String
    ): Flow<Resource<DownloadFileToStorageUseCase.DownloadState, FailureType>> = flow {
        val appPackages = storageRepository.appPackagesFolderPath
        val appPackagesPath = Path(appPackages)

        // This runs on collection, not when invoke is called, so the folder is checked and created
        // each time the returned flow is collected. createDirectories also makes any missing
        // parent folders.
        val appPackagesTempFolderIsMissing = !SystemFileSystem.exists(appPackagesPath)
        if (appPackagesTempFolderIsMissing) {
            SystemFileSystem.createDirectories(appPackagesPath)
        }

        val request = DownloadFileRequest(
            url = url,
            fileName = fileName,
            folderPath = appPackages
        )
        emitAll(downloadFileToStorageUseCase(request))
    }
}
