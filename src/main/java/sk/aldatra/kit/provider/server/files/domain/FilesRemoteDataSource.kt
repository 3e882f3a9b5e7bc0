/*
 * Contract for remote file operations: reading a file's size, downloading it to a local path with
 * progress, and uploading a local file. Size and download report FailureType.Network failures,
 * while upload uses the wider FailureType.
 */
package sk.aldatra.kit.provider.server.files.domain

import java.io.FileNotFoundException

import kotlinx.coroutines.flow.Flow
import kotlinx.io.files.Path

import sk.aldatra.kit.provider.server.files.data.model.UploadFileData
import sk.aldatra.kit.provider.server.files.domain.model.DownloadProgress
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface FilesRemoteDataSource {
    fun getBytesFileSize(
        url: String
    ): Flow<Resource<Long, FailureType.Network>>

    fun downloadFileWithProgress(
        url: String,
        filePath: Path
    ): Flow<Resource<DownloadProgress, FailureType.Network>>

    /**
     * For a missing file, FilesRemoteDataSourceImpl returns a Failure flow rather than throwing
     * this exception.
     */
    @Throws(FileNotFoundException::class)
    fun uploadFile(
        uploadFileData : UploadFileData,
        filePath: Path,
        applicationId: String
    ): Flow<Resource<Unit, FailureType>>
}
