/*
 * Builds a flow of pre-activation operations for a country, keeping only those that pass
 * validation. It emits Loading first, then relays the repository's flow. Failures keep their type.
 * An empty success is passed through without validation. A non-empty one is validated and reduced
 * to the Valid entries. Nothing runs until the returned flow is collected.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.PreActivationAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationStatus
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetPreActivationAppOperationsUseCase(
    private val appOperationRepository: AppOperationRepository,
    private val validateAppOperationsUseCase: ValidateAppOperationsUseCase,
) {

    private val log by lazy { Logging("GetPreActivationAppOperationsUseCase") }

    /**
     * Each repository emission can produce one emission here, so a collector may see several
     * Success or Failure values after the single Loading.
     */
    operator fun invoke(countryCode: String): Flow<Resource<List<PreActivationAppOperation>, FailureType>> {
        return flow {
            // Loading is sent before the repository is queried. The repository's own Loading
            // values are dropped below, so collectors receive only this one.
            emit(Resource.Loading)

            appOperationRepository.getPreActivationOperations(countryCode).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // no-op
                    }

                    is Resource.Failure -> {
                        // The failure is rewrapped with the same type so it fits this flow's
                        // result type.
                        emit(Resource.Failure(resource.type))
                    }

                    is Resource.Success -> {
                        // An empty list skips the validator entirely.
                        if (resource.data.isEmpty()) {
                            log { Event.Info.Verbose("No pre-activation operations available.") }

                            emit(Resource.Success(emptyList()))
                        } else {
                            val validationResults = validateAppOperationsUseCase(resource.data)

                            // For example, three operations of which one is not Valid yield a list
                            // of two. The cast requires the validator to return
                            // PreActivationAppOperation instances; any other type throws inside
                            // the flow.
                            val availablePreActivationOperations = validationResults
                                .filter { it.status == ValidationStatus.Valid }
                                .map { it.operation as PreActivationAppOperation }

                            log { Event.Info.Verbose("Available pre-activation operations size: ${availablePreActivationOperations.size}") }

                            emit(Resource.Success(availablePreActivationOperations))
                        }
                    }
                }
            }
        }
    }
}
