/*
 * Updates an app from a package file in the storage's app packages folder and reports progress as
 * a flow. It emits Loading and checks that the file exists. It then hands the path to the
 * repository and relays the outcome, with success reduced to Unit.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.operation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

@Suppress("UnnecessaryLambdaCreation")
class UpdateAppUseCase(
    private val ioDispatcher: CoroutineDispatcher,
    private val appManagementRepository: AppManagementRepository,
    private val storageRepository: StorageRepository,
) {

    private val log by lazy { Logging("UpdateAppUseCase") }

    /**
     * Because of flowOn, the existence check and the repository call run on ioDispatcher rather
     * than the collector's dispatcher.
     */
    operator fun invoke(fileName: String): Flow<Resource<Unit, FailureType>> = flow {
        log { Event.Info.Verbose("Updating app: $fileName") }

        emit(Resource.Loading)

        val localFile = Path(storageRepository.appPackagesFolderPath, fileName)
        if (!SystemFileSystem.exists(localFile)) {
            log { Event.Info.Critical("File not found: $localFile") }
            emit(Resource.Failure(FailureType.Platform.FileNotFound))
            // Ending here leaves a single Failure after Loading, so update is never called with a
            // missing path.
            return@flow
        }

        log { Event.Info.Verbose("Updating app from: $localFile") }

        appManagementRepository.update(
            path = localFile,
        ).collect {
            // Any state other than Success or Failure is ignored, so the caller sees only the one
            // Loading emitted above.
            when (it) {
                is Resource.Success -> emit(Resource.Success(Unit))
                is Resource.Failure -> emit(Resource.Failure(it.type))
                else -> {
                    /* no-op */
                }
            }
        }
    }.flowOn(ioDispatcher)

}
