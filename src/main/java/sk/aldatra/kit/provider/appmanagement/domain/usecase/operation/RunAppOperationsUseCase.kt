/*
 * Runs the stored app operations that are waiting to be processed or recovered, one at a time and
 * in list order. It fetches them from the repository and keeps only those marked PREPARED or
 * POSTPONED. Each one goes to the install, update or uninstall use case according to its type.
 * Every result that use case emits is turned into an operation status and written back to the
 * repository, together with the failure type when there is one.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.operation

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * A use case class that orchestrates and runs a list of queued app operations.
 * It filters operations that are in a 'prepared' or 'postponed' state and executes them.
 */
class RunAppOperationsUseCase(
    private val appManagementRepository: AppManagementRepository,
    private val installAppUseCase: InstallAppUseCase,
    private val updateAppUseCase: UpdateAppUseCase,
    private val uninstallAppUseCase: UninstallAppUseCase
) {

    /**
     * Created on first use, so building the use case does not build the logger.
     */
    private val log by lazy { Logging("RunAppOperationsUseCase") }

    /**
     * Each operation's result stream is collected to the end before the next operation starts, so
     * operations never overlap.
     */
    suspend operator fun invoke() {
        val operations = appManagementRepository.getRuntimeAppOperationsToBeProcessedOrRecovered()
            .successOrNull()

        // When no list comes back, the run ends after a critical log and leaves every stored
        // status unchanged.
        if (operations == null) {
            log { Event.Info.Critical("Failed to retrieve app operations to be processed or recovered.") }
            return
        }

        log { Event.Info.Verbose("Running app operations: ${operations.size}") }
        // Any other status is counted in the first log but not run. For example, if five
        // operations are returned and two are PREPARED and one is POSTPONED, three are run.
        val preparedOrPostponed = operations.filter {
            it.operationStatus == Operation.Status.PREPARED
                    || it.operationStatus == Operation.Status.POSTPONED
        }
        log { Event.Info.Verbose("Filtered app operations: ${preparedOrPostponed.size}") }

        preparedOrPostponed.forEach { appOperation ->
            when (appOperation.type) {
                OperationType.INSTALL -> {
                    val filename = appOperation.fileName
                    // return@forEach skips only this operation. Its status is not written, so it
                    // stays PREPARED or POSTPONED and is picked up again on a later run.
                    if (filename == null) {
                        log { Event.Info.Critical("Filename is null for app: ${appOperation.packageName}") }
                        return@forEach
                    }
                    log { Event.Info.Verbose("Installing app: ${appOperation.packageName} from $filename") }
                    // Every emission is saved as it arrives, for example IN_PROGRESS first and
                    // then SUCCESS or FAILED. A failure also stores its failure type as text, and
                    // other results store null.
                    installAppUseCase(
                        filename,
                    ).collect { result ->
                        appManagementRepository.updateOperationStatus(
                            appOperation.operationId,
                            result.toOperationStatus(),
                            if (result is Resource.Failure) result.type.toString() else null
                        )
                    }
                }

                OperationType.UPDATE -> {
                    val filename = appOperation.fileName
                    if (filename == null) {
                        log { Event.Info.Critical("Filename is null for app: ${appOperation.packageName}") }
                        return@forEach
                    }
                    log { Event.Info.Verbose("Updating app: ${appOperation.packageName} from $filename") }
                    updateAppUseCase(
                        filename
                    ).collect { result ->
                        appManagementRepository.updateOperationStatus(
                            appOperation.operationId,
                            result.toOperationStatus(),
                            if (result is Resource.Failure) result.type.toString() else null
                        )
                    }
                }

                OperationType.UNINSTALL -> {
                    log { Event.Info.Verbose("Uninstalling app: ${appOperation.packageName}") }
                    // Uninstall needs only the package name, so it has no file-name check.
                    uninstallAppUseCase(
                        appOperation.packageName
                    ).collect { result ->
                        appManagementRepository.updateOperationStatus(
                            appOperation.operationId,
                            result.toOperationStatus(),
                            if (result is Resource.Failure) result.type.toString() else null
                        )
                    }
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Loading becomes IN_PROGRESS, Success becomes SUCCESS and Failure becomes FAILED.
     */
    private fun Resource<Unit, out FailureType>.toOperationStatus(): Operation.Status = when (this) {
        is Resource.Loading -> Operation.Status.IN_PROGRESS
        is Resource.Success -> Operation.Status.SUCCESS
        is Resource.Failure -> Operation.Status.FAILED
    }
}
