/*
 * Uploads every file path that fileSolver reports to the remote files data source and then clears
 * the cached files. The result is true only if each upload succeeded. The serial number is fetched
 * first. Each upload is tagged with the device type, that serial number and the POS document type.
 */
package sk.aldatra.kit.provider.files.data

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.files.domain.FilesRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.files.data.model.DocumentFileType
import sk.aldatra.kit.provider.server.files.data.model.UploadFileData
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.logging.file.FileSolver

internal class FilesRepositoryImpl(
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val fileSolver: FileSolver,
    private val filesRemoteDataSource: FilesRemoteDataSource
) : FilesRepository {

    private val log by lazy { Logging("FilesRepositoryImpl") }

    override suspend fun uploadLogFiles(): Boolean {
        // If the serial number lookup fails, a critical event is logged and false is returned
        // before any file is read, uploaded or removed.
        val serialNumber = serialNumberRepository.getSerialNumber()
            .successResultOrNull { log { Event.Info.Critical("Serial number not found.") } }
            ?: return false
        val logFilePaths = fileSolver.getFilePaths()
        // An empty path list also returns false, so callers cannot tell "nothing to upload" from a
        // failed upload, and cache removal is skipped.
        if (logFilePaths.isEmpty()) {
            log { Event.Info.Critical("Nothing to upload - no log files were found.") }
            return false
        }
        // Starts true and only ever flips to false. With three files and one failed upload the
        // result is false, while the other two are still uploaded.
        var logsUploadedSuccessfully = true
        logFilePaths.forEach { filePath ->
            val uploadFileData = UploadFileData(
                deviceType = projectConfig.deviceType,
                serialNumber = serialNumber,
                fileType = DocumentFileType.POS
            )
            // A failed upload is not retried and does not stop the loop.
            filesRemoteDataSource.uploadFile(
                applicationId = projectConfig.applicationId,
                uploadFileData = uploadFileData,
                filePath = filePath
            ).onResult(
                onSuccess = { },
                onFailure = {
                    logsUploadedSuccessfully = false
                }
            )
        }
        // Runs after the loop whether or not uploads failed, but never on the two early returns
        // above.
        fileSolver.removeCacheLogFiles()
        return logsUploadedSuccessfully
    }
}
