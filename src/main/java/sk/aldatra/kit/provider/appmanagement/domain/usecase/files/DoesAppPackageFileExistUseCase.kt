/*
 * Reports whether a package file is already in the app packages folder with the size the caller
 * expects.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.files

import kotlinx.io.files.Path
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.platform.config.domain.usecase.DoesLocalFileExistUseCase

class DoesAppPackageFileExistUseCase(
    private val storageRepository: StorageRepository,
    private val doesLocalFileExistUseCase: DoesLocalFileExistUseCase
) {
    operator fun invoke(
        fileName: String,
        expectedSize: Long
    ): Boolean {
        val appPackages = storageRepository.appPackagesFolderPath
        // The file name is joined onto the folder path as a child segment.
        val filePath = Path(appPackages, fileName)
        val fileExistenceResult = doesLocalFileExistUseCase(
            path = filePath,
            expectedSize = expectedSize
        )
        // Only Exists.ValidSize counts; every other result the check returns maps to false.
        return fileExistenceResult is DoesLocalFileExistUseCase.Result.Exists.ValidSize
    }
}
