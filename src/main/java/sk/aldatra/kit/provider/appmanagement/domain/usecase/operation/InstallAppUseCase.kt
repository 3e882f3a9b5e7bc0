/*
 * Installs an app package from the app packages folder and reports progress as a flow of Resource
 * values. The flow emits Loading first, then checks that the file exists under the storage folder.
 * Otherwise it collects the repository's install flow, maps success to Unit, passes failure types
 * through, and runs everything on the injected IO dispatcher.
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

public class InstallAppUseCase internal constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val appManagementRepository: AppManagementRepository,
    private val storageRepository: StorageRepository,
) {

    private val log by lazy { Logging("InstallAppUseCase") }

    public operator fun invoke(
        fileName: String,
    ): Flow<Resource<Unit, FailureType>> = flow {
        log { Event.Info.Verbose("Installing app: $fileName") }

        emit(Resource.Loading)

        val path = Path(storageRepository.appPackagesFolderPath, fileName)

        if (!SystemFileSystem.exists(path)) {
            log { Event.Info.Critical("File not found: $path") }
            // Emitting FileNotFound and returning ends the flow here, so the repository's install
            // is never called for a missing file.
            return@flow emit(Resource.Failure(FailureType.Platform.FileNotFound))
        } else {
            log { Event.Info.Verbose("Installing app from: $path") }
            // The repository's own Loading values are dropped, so collectors see only the one
            // Loading emitted above.
            appManagementRepository.install(path).collect { resource ->
                when (resource) {
                    is Resource.Success -> emit(Resource.Success(Unit))
                    is Resource.Failure -> emit(Resource.Failure(resource.type))
                    is Resource.Loading -> Unit
                }
            }
        }
    }.flowOn(ioDispatcher)
}
