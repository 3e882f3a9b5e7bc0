/*
 * Turns the repository's stream of runtime app operations into a stream of validation results, and
 * attaches the remote file size to valid install and update operations. invoke emits Loading
 * first. It then handles each repository emission: a failure passes through, an empty list becomes
 * an empty success, and otherwise each operation is validated and a size lookup runs for every
 * valid one. A valid operation whose size can't be obtained is downgraded to
 * Invalid.AppRemoteFileIsNotAvailable. Loading from the repository is ignored, so callers see only
 * the initial Loading.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationResult
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationStatus
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetValidatedRuntimeAppOperationsUseCase(
    private val appOperationRepository: AppOperationRepository,
    private val validateAppOperationsUseCase: ValidateAppOperationsUseCase,
    private val getRemoteFileSizeUseCase: GetRemoteFileSizeUseCase,
) {

    /**
     * Created on first use, so building the use case does not construct a logger.
     */
    private val log by lazy { Logging("GetValidatedRuntimeAppOperationsUseCase") }

    /**
     * @return A [Flow] of [Resource] with a [List] of [ValidationResult] as [Resource.Success.data], or [FailureType] as [Resource.Failure.type]
     * */
    operator fun invoke(): Flow<Resource<List<ValidationResult>, FailureType>> = flow {
        log { Event.Info.Verbose("Checking for runtime operations.") }
        emit(Resource.Loading)

        // Each repository emission yields at most one emission here, and the returned flow stays
        // active as long as the repository flow does.
        appOperationRepository.getRuntimeOperations().collect { operations ->
            when (operations) {
                is Resource.Success -> {
                    val runtimeOperations = operations.data

                    if (runtimeOperations.isEmpty()) {

                        log { Event.Info.Verbose("No runtime operations available.") }

                        emit(Resource.Success(emptyList()))
                    } else {
                        val validationResults = validateAppOperationsUseCase(runtimeOperations)
                            .map { result ->
                                val operation = result.operation
                                // Throws IllegalStateException if validation wraps any other
                                // operation type, which ends the flow with an exception rather
                                // than a Failure resource.
                                check(operation is RuntimeAppOperation) {
                                    "Expected RuntimeAppOperation, but was ${operation::class.simpleName}"
                                }

                                // Size lookups run one after another inside map, one per valid
                                // result, while invalid results are kept unchanged.
                                if (result.status == ValidationStatus.Valid) {
                                    // A null here means no usable size. For example, a valid
                                    // INSTALL whose size lookup fails is rewritten with status
                                    // Invalid.AppRemoteFileIsNotAvailable.
                                    addOrNullRemoteFileSize(
                                        operation = operation,
                                    )?.let { operationWithSize ->
                                        result.copy(operation = operationWithSize)
                                    } ?: result.copy(
                                        status = ValidationStatus.Invalid.AppRemoteFileIsNotAvailable
                                    )
                                } else {
                                    result
                                }
                            }
                        // Valid is matched by equality, while Invalid is matched by type so that
                        // its subtypes are counted.
                        log {
                            Event.Info.Verbose("Valid runtime operations size: ${
                                validationResults.count { it.status == ValidationStatus.Valid }
                            }")
                        }
                        log {
                            Event.Info.Verbose("Invalid runtime operations size: ${
                                validationResults.count { it.status is ValidationStatus.Invalid }
                            }")
                        }

                        emit(Resource.Success(validationResults))
                    }
                }
                is Resource.Failure -> {
                    emit(Resource.Failure(operations.type))
                }
                // Dropped because Loading was already emitted before collection began.
                Resource.Loading -> { /*no-op*/ }
            }
        }
    }

    private suspend fun addOrNullRemoteFileSize(
        operation: RuntimeAppOperation,
    ): RuntimeAppOperation? {
        return when (operation.operationType) {
            OperationType.INSTALL, OperationType.UPDATE -> {
                // Any non-success result from the lookup becomes null and is returned as null
                // below.
                val size = getRemoteFileSizeUseCase(operation.fileRemoteSource.url).successOrNull()
                return if (size != null) {
                    operation.copy(
                        fileRemoteSource = operation.fileRemoteSource.copy(
                            expectedSize = size,
                        )
                    )
                } else {
                    null
                }
            }
            // Uninstall needs no remote file, so it is returned without a lookup. Any other
            // operation type yields null and is therefore marked as unavailable.
            OperationType.UNINSTALL -> operation
            else -> null
        }
    }

}
