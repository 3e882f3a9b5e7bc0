/*
 * Turns the repository's runtime-operation stream into a cold flow of validated runtime
 * operations. It emits Loading first, then forwards each repository result. Empty lists pass
 * through as an empty Success, and non-empty lists go through the validation use case. Failures
 * are re-emitted with the same type, and the repository's own Loading states are dropped.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationStatus
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetRuntimeAppOperationsUseCase(
    private val appOperationRepository: AppOperationRepository,
    private val validateAppOperationsUseCase: ValidateAppOperationsUseCase,
) {

    private val log by lazy { Logging("GetRuntimeAppOperationsUseCase") }

    operator fun invoke(): Flow<Resource<List<RuntimeAppOperation>, FailureType>> = flow {
        log { Event.Info.Verbose("Checking for runtime operations.") }
        emit(Resource.Loading)
        appOperationRepository.getRuntimeOperations()
            .collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val data = resource.data
                        // An empty list skips the validator and logs a separate message, but still
                        // emits Success, so collectors get a result rather than silence.
                        if (data.isEmpty()) {
                            log { Event.Info.Verbose("No runtime operations available.") }
                            emit(Resource.Success(emptyList()))
                        } else {
                            // Operations whose status is not Valid are left out; for example,
                            // three results with one invalid emit Success holding two.
                            val runtimeAppOperations =
                                validateAppOperationsUseCase(data)
                                    .filter { it.status == ValidationStatus.Valid }
                                    .map { it.operation as RuntimeAppOperation }
                            log { Event.Info.Verbose("Available runtime operations size: ${runtimeAppOperations.size}") }
                            emit(Resource.Success(runtimeAppOperations))
                        }
                    }

                    is Resource.Failure -> emit(Resource.Failure(resource.type))
                    is Resource.Loading -> Unit
                }
            }
    }
}
