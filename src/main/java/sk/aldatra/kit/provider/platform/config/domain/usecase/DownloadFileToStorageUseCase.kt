/*
 * Produces a flow of download states for a remote file saved into a folder. It first asks for the
 * remote file size, checks free space in the target folder, and skips the download when a local
 * file already exists with exactly that size. Otherwise it collects progress from the remote data
 * source, maps each item to a coarser state and emits only when that state changes. Progress
 * failures are forwarded without stopping collection.
 */
package sk.aldatra.kit.provider.platform.config.domain.usecase

import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.platform.config.domain.model.DownloadFileRequest
import sk.aldatra.kit.provider.platform.information.domain.IsAvailableSpaceInStorageUseCase
import sk.aldatra.kit.provider.server.files.data.transformUrlWithSpaces
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase
import sk.aldatra.kit.provider.server.files.domain.model.DownloadProgress
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DownloadFileToStorageUseCase(
    private val isAvailableSpaceInStorageUseCase: IsAvailableSpaceInStorageUseCase,
    private val filesRemoteDataSource: FilesRemoteDataSource,
    private val doesLocalFileExistUseCase: DoesLocalFileExistUseCase,
    private val getRemoteFileSizeUseCase: GetRemoteFileSizeUseCase
) {

    /**
     * The logger is created on first use, so building the use case does no logging setup.
     */
    private val log by lazy {
        Logging(tag = "DownloadFileToStorageUseCase")
    }

    operator fun invoke(
        downloadFileRequest: DownloadFileRequest
    ): Flow<Resource<DownloadState, FailureType>> = flow {
        // Loading is emitted before any network call, so collectors always see it first.
        emit(Resource.Loading)
        val storageFilePath = Path(downloadFileRequest.folderPath)
        val filePath = Path(storageFilePath, downloadFileRequest.fileName)

        log {
            Event.Info.Verbose("Downloading file from ${downloadFileRequest.url} to $filePath.")
        }
        // The same transformed URL is used for the size query and the download, so both address
        // the same resource.
        val downloadUrl = transformUrlWithSpaces(downloadFileRequest.url)
        getRemoteFileSizeUseCase(url = downloadUrl).let { result ->
            when (result) {
                is Resource.Success -> {
                    // This one size drives both the free-space check and the local-file
                    // comparison.
                    val fileSize = result.data.toLong()
                    if (isAvailableSpaceInStorageUseCase(
                            path = storageFilePath,
                            requiredSize = fileSize
                        )
                    ) {
                        // Any other result, such as a missing file or one with a different size,
                        // falls through to the download below.
                        if (doesLocalFileExistUseCase(
                                path = filePath,
                                expectedSize = fileSize
                            ) == DoesLocalFileExistUseCase.Result.Exists.ValidSize
                        ) {
                            emit(Resource.Success(DownloadState.Downloaded))
                            // Returning from the flow builder completes the flow, so no download
                            // starts.
                            return@flow
                        }
                    } else {
                        emit(Resource.Failure(FailureType.Platform.InsufficientStorage))
                        return@flow
                    }
                }

                else -> {
                    // Any non-success result is treated as a failure and its type is forwarded
                    // unchanged.
                    emit(Resource.Failure((result as Resource.Failure<FailureType>).type))
                    return@flow
                }
            }
        }

        /* The file is missing locally or has an invalid size, so it is downloaded */
        var lastEmittedState: DownloadState? = null
        // Loading items from this stream are ignored, and failures are emitted without ending
        // collection.
        filesRemoteDataSource.downloadFileWithProgress(
            url = downloadUrl,
            filePath = filePath
        ).collect { progress ->
            when (progress) {
                is Resource.Failure -> {
                    emit(Resource.Failure(progress.type))
                }

                is Resource.Loading -> {}
                is Resource.Success -> {
                    val currentState = progress.data.toDownloadState()
                    // Rounding maps many raw updates to one state: 12.3 and 12.4 both give
                    // Downloading(12), so the second is dropped by data class equality.
                    if (currentState != lastEmittedState) {
                        // Avoid spamming log
                        when (currentState) {
                            is DownloadState.Downloaded -> {
                                log {
                                    Event.Info.Verbose("Download completed.")
                                }
                            }
                            is DownloadState.Downloading -> {
                                val progressValue = currentState.progress
                                // Only multiples of 25 are logged, such as 0, 25, 50, 75 and 100,
                                // and a jump from 24 to 26 logs nothing.
                                if (progressValue % 25 == 0) {
                                    log {
                                        Event.Info.Verbose("Download progress: $progressValue%")
                                    }
                                }
                            }
                        }
                        emit(Resource.Success(currentState))
                        // This is updated after emitting, so the next comparison is against the
                        // state last sent.
                        lastEmittedState = currentState
                    }
                }
            }
        }
    }

    /**
     * Downloading holds a whole-number percentage. Downloaded is a single object, so repeated
     * completions compare equal and only the first is emitted.
     */
    sealed interface DownloadState {
        data class Downloading(val progress: Int): DownloadState
        data object Downloaded : DownloadState
    }
}

/**
 * Maps data source progress to the use case state and rounds the percentage to the nearest Int, so
 * 49.5 becomes 50.
 */
private fun DownloadProgress.toDownloadState(): DownloadFileToStorageUseCase.DownloadState {
    return when (this) {
        is DownloadProgress.Progress -> {
            DownloadFileToStorageUseCase.DownloadState.Downloading(
                progress = this.percentage.roundToInt()
            )
        }

        is DownloadProgress.Success -> {
            DownloadFileToStorageUseCase.DownloadState.Downloaded
        }
    }
}
