/*
 * Deletes one file from a folder as a cold flow that runs on the injected dispatcher, emitting
 * Loading first and then Success or Failure. A missing file yields FileNotFound rather than
 * Success. An IOException from the delete becomes a General failure carrying that exception, and a
 * file still present after deletion is also reported as a General failure.
 */
package sk.aldatra.kit.provider.platform.config.domain.usecase

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DeleteFileFromStorageUseCase(
    private val ioDispatcher: CoroutineDispatcher,
) {

    private val log by lazy { Logging("DeleteFileFromStorageUseCase") }

    operator fun invoke(
        fileName: String, folderPath: String,
    ): Flow<Resource<Unit, FailureType>> {
        return flow {
            log { Event.Info.Verbose("Deleting file $fileName.") }
            emit(Resource.Loading)
            // Path(folderPath, fileName) joins the two as parent and child, so fileName is
            // resolved relative to folderPath.
            val filePath = Path(folderPath, fileName)
            if (SystemFileSystem.exists(filePath)) {
                try {
                    SystemFileSystem.delete(filePath)
                } catch (e: IOException) {
                    log { Event.Error.Verbose("Failed to delete file $fileName.", e) }
                    emit(Resource.Failure(FailureType.Platform.General(throwable = e)))
                    // Ends the flow here so that no Success is emitted after the failure.
                    return@flow
                }
                // Re-checks existence after a delete that threw nothing, so a file that is still
                // there is reported as a failure instead of Success.
                if (SystemFileSystem.exists(filePath)) {
                    emit(
                        Resource.Failure(
                            FailureType.Platform.General(
                                throwable = Exception(
                                    "Failed to delete file $fileName.",
                                ),
                            ),
                        ),
                    )
                    return@flow
                }
                log { Event.Info.Verbose("File $fileName deleted.") }
                emit(Resource.Success(Unit))
            } else {
                log { Event.Info.Verbose("File $fileName does not exist.") }
                emit(Resource.Failure(FailureType.Platform.FileNotFound))
            }
        }
            .flowOn(ioDispatcher)
    }
}
