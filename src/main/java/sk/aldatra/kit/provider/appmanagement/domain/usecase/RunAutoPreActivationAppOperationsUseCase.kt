/*
 * Runs one batch of pre-activation app operations for a country and reports it as a cold flow of
 * AppOperationProcessState events, executed on the injected IO dispatcher. The work runs in fixed
 * phases, and each phase finishes before the next starts. First it loads the operation list, then
 * downloads packages for installs and updates, then runs install, update or uninstall in list
 * order, and finally deletes package files. Lists created inside the flow collect failures,
 * successes and files queued for silent deletion. The closing General.Success reports whether the
 * failure list stayed empty.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationProcessState
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.PreActivationAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DeleteAppPackageUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DownloadAppPackageUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.InstallAppUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UninstallAppUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UpdateAppUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class RunAutoPreActivationAppOperationsUseCase internal constructor(
    private val getPreActivationAppOperationsUseCase: GetPreActivationAppOperationsUseCase,
    private val downloadAppPackageUseCase: DownloadAppPackageUseCase,
    private val installAppUseCase: InstallAppUseCase,
    private val updateAppUseCase: UpdateAppUseCase,
    private val uninstallAppUseCase: UninstallAppUseCase,
    private val deleteAppPackageUseCase: DeleteAppPackageUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    private val log by lazy { Logging("RunAutoPreActivationAppOperationsUseCase") }

    /**
     * countryCode selects the operation list. When deleteResourceSilentlyAfterFailure is true, the
     * downloaded package of a failed install or update is also deleted. Because the body is a cold
     * flow, nothing runs until it is collected, and each collection starts with fresh lists.
     */
    operator fun invoke(
        countryCode: String,
        deleteResourceSilentlyAfterFailure: Boolean
    ): Flow<AppOperationProcessState> = flow {
        log { Event.Info.Verbose("Starting automatic pre-activation application operations.") }
        // Holds only install and update successes, because only those have a downloaded package to
        // delete afterwards.
        val succeededOperations = mutableListOf<PreActivationAppOperation>()
        val failedOperations = mutableListOf<AppOperationProcessState>()
        val filesToBeDeleted = mutableListOf<PreActivationAppOperation>()

        emit(AppOperationProcessState.General.Loading)
        // successOrNull turns a failed lookup into null. A null list ends the flow with Error, an
        // empty list ends it with NoOperationsFound, and Loaded is emitted only for a non-empty
        // list.
        val operations = getPreActivationAppOperationsUseCase(countryCode).successOrNull()
        if (operations == null) {
            log { Event.Info.Critical("No pre-activation operations available.") }
            emit(AppOperationProcessState.General.Error)
            return@flow
        } else if (operations.isEmpty()) {
            emit(AppOperationProcessState.General.NoOperationsFound)
            return@flow
        }
        emit(AppOperationProcessState.General.Loaded(operations = operations))

        // Keeps the original order minus any install or update whose download failed or never
        // produced a Download.Success state. Operations of any other type are neither downloaded
        // nor processed, and they are not counted as failures.
        val operationsAfterDownload = mutableListOf<PreActivationAppOperation>()
        operations.forEach { operation ->
            when (operation.operationType) {
                OperationType.INSTALL, OperationType.UPDATE -> {
                    downloadAppPackageUseCase(
                        fileName = operation.fileRemoteSource.fileName,
                        url = operation.fileRemoteSource.url
                    ).transformToAppOperationProcessState(preActivationAppOperation = operation)
                        .collect { downloadState ->
                            if (downloadState is AppOperationProcessState.Download.Failure) {
                                // Recording the failure makes the final allOperationsSucceed
                                // false. return@collect leaves only this lambda for the current
                                // state, which skips the emit below so the failure is emitted
                                // once, while collection continues.
                                AppOperationProcessState.Download.Failure(operation = downloadState.operation).also {
                                    failedOperations.add(it)
                                    emit(it)
                                }
                                return@collect
                            } else if (downloadState is AppOperationProcessState.Download.Success) {
                                // Only a completed download makes the operation eligible for the
                                // install or update phase. The Success state is still emitted
                                // below.
                                operationsAfterDownload.add(operation)
                                // fall through for emission
                            }
                            emit(downloadState)
                        }
                }

                OperationType.UNINSTALL -> {
                    operationsAfterDownload.add(operation)
                }

                else -> Unit
            }
        }


        operationsAfterDownload.forEach { operation ->
            log { Event.Info.Verbose("Processing operation: ${operation.packageName}, ${operation.operationType}") }

            // Emitted before each operation runs, so observers can show which package is in
            // progress.
            emit(AppOperationProcessState.Operation.Processing(operation = operation))

            when (operation.operationType) {
                OperationType.INSTALL,
                OperationType.UPDATE -> installOrUpdate(baseOperation = operation)
                    .let { result ->
                        if (result is AppOperationProcessState.Operation.Failed) {
                            // The failure counts toward the overall result. If silent deletion is
                            // enabled, the package file is queued so it does not remain on
                            // storage.
                            AppOperationProcessState.Operation.Failed(
                                operation = result.operation,
                                failureType = result.failureType
                            ).also {
                                failedOperations.add(it)
                                if (deleteResourceSilentlyAfterFailure) {
                                    filesToBeDeleted.add(operation)
                                }
                                emit(it)
                            }
                        } else if (result is AppOperationProcessState.Operation.Success) {
                            AppOperationProcessState.Operation.Success(result.operation).also {
                                // The input operation is stored so its package file is deleted
                                // with reported FileDeletion events later.
                                succeededOperations.add(operation)
                                emit(it)
                            }
                        }
                    }

                OperationType.UNINSTALL -> uninstall(baseOperation = operation)
                    .let { result ->
                        if (result is AppOperationProcessState.Operation.Failed) {
                            // An uninstall failure affects the overall result, but no file is
                            // queued because uninstall never downloads a package.
                            AppOperationProcessState.Operation.Failed(
                                operation = result.operation,
                                failureType = result.failureType
                            ).also {
                                failedOperations.add(it)
                                emit(it)
                            }
                        } else if (result is AppOperationProcessState.Operation.Success) {
                            // Not added to succeededOperations, since there is no package file to
                            // delete.
                            AppOperationProcessState.Operation.Success(operation = result.operation).also {
                                emit(it)
                            }
                        }
                    }

                else -> Unit
            }
        } // for each

        // cleanUp's result is ignored and no events are emitted here, so a failed silent deletion
        // is neither reported nor counted.
        filesToBeDeleted.forEach { operation ->
            log { Event.Info.Verbose("Silently deleting file: ${operation.fileRemoteSource.fileName}") }
            cleanUp(baseOperation = operation)
        }

        // Each successful install or update gets a Deleting event followed by Success or Failed.
        // Deletion failures do not change allOperationsSucceed.
        succeededOperations.forEach { operation ->
            emit(AppOperationProcessState.FileDeletion.Deleting(operation = operation))
            cleanUp(baseOperation = operation).let { result ->
                if (result is AppOperationProcessState.FileDeletion.Failed) {
                    AppOperationProcessState.FileDeletion.Failed(operation = result.operation).also {
                        emit(it)
                    }
                } else if (result is AppOperationProcessState.FileDeletion.Success) {
                    AppOperationProcessState.FileDeletion.Success(operation = result.operation).also {
                        emit(it)
                    }
                }
            }
        }

        // Only download and operation failures count. Example: three operations where one download
        // fails gives false even if the other two succeed.
        val operationSucceeded = failedOperations.isEmpty()
        emit(AppOperationProcessState.General.Success(allOperationsSucceed = operationSucceeded))

    }.flowOn(ioDispatcher)

    /**
     * Waits for the first terminal Resource, either Success or Failure, and skips intermediate
     * states such as Loading. A Failure passes on its own type. If the flow ends without a
     * terminal state, or the type is neither INSTALL nor UPDATE, firstOrNull or the else branch
     * yields null, which becomes a generic Platform failure.
     */
    private suspend fun installOrUpdate(
        baseOperation: PreActivationAppOperation,
    ): AppOperationProcessState.Operation {
        val fileName = baseOperation.fileRemoteSource.fileName
        val operationResult = when (baseOperation.operationType) {
            OperationType.INSTALL -> installAppUseCase(fileName).firstOrNull {
                it is Resource.Success
                        || it is Resource.Failure
            }

            OperationType.UPDATE -> updateAppUseCase(fileName).firstOrNull {
                it is Resource.Success
                        || it is Resource.Failure
            }

            else -> null
        }
        val failureType = operationResult?.let { successResult ->
            if (successResult is Resource.Failure) {
                successResult.type
            } else {
                // Non-local return from the inline let, so a success never reaches the Failed
                // construction below.
                return AppOperationProcessState.Operation.Success(operation = baseOperation)
            }
        } ?: FailureType.Platform.General(throwable = Exception("Failed to install or update application."))

        return AppOperationProcessState.Operation.Failed(
            operation = baseOperation,
            failureType = failureType
        )
    }

    /**
     * Same terminal-state rule as installOrUpdate, but the operation is addressed by packageName
     * instead of by file name. A flow that ends without Success or Failure is reported as a
     * generic Platform failure.
     */
    private suspend fun uninstall(baseOperation: PreActivationAppOperation): AppOperationProcessState.Operation {
        val failureType = uninstallAppUseCase(packageName = baseOperation.packageName).firstOrNull {
            it is Resource.Success
                    || it is Resource.Failure
        }?.let { successResult ->
            if (successResult is Resource.Failure) {
                successResult.type
            } else {
                return AppOperationProcessState.Operation.Success(operation = baseOperation)
            }
        } ?: FailureType.Platform.General(throwable = Exception("Failed to uninstall application."))

        return AppOperationProcessState.Operation.Failed(
            operation = baseOperation,
            failureType = failureType
        )
    }

    /**
     * Deletes the package by the same file name used for the download. Any non-success result
     * becomes FileDeletion.Failed for this operation.
     */
    private suspend fun cleanUp(baseOperation: PreActivationAppOperation): AppOperationProcessState.FileDeletion {
        return deleteAppPackageUseCase(fileName = baseOperation.fileRemoteSource.fileName).successOrNull()
            ?.let {
                AppOperationProcessState.FileDeletion.Success(operation = baseOperation)
            } ?: AppOperationProcessState.FileDeletion.Failed(baseOperation)
    }


    /**
     * Maps each download resource one-to-one onto a Download state tied to the given operation.
     * Loading becomes Downloading with progress 0, and Downloading passes its progress through.
     * Downloaded becomes Download.Success and any Failure becomes Download.Failure. The when
     * branches cover every Resource and DownloadState case, so no else branch is needed.
     */
    private fun Flow<Resource<DownloadFileToStorageUseCase.DownloadState, FailureType>>.transformToAppOperationProcessState(
        preActivationAppOperation: PreActivationAppOperation
    ): Flow<AppOperationProcessState.Download> = map { resource ->
        return@map when (resource) {
            is Resource.Success -> when (val data = resource.data) {
                is DownloadFileToStorageUseCase.DownloadState.Downloading ->
                    AppOperationProcessState.Download.Downloading(
                        operation = preActivationAppOperation,
                        progress = data.progress
                    )

                is DownloadFileToStorageUseCase.DownloadState.Downloaded -> {
                    AppOperationProcessState.Download.Success(operation = preActivationAppOperation)
                }
            }

            is Resource.Failure -> AppOperationProcessState.Download.Failure(operation = preActivationAppOperation)
            is Resource.Loading -> AppOperationProcessState.Download.Downloading(
                operation = preActivationAppOperation,
                progress = 0
            )
        }
    }

}
