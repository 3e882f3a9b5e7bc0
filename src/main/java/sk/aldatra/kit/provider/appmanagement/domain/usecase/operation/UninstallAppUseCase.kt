/*
 * Turns a package name into a cold flow that reports uninstall progress. It logs the request,
 * emits Loading, then relays the repository's uninstall results, with success reduced to Unit and
 * failures keeping their type. With no flowOn, it runs in the collector's context.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase.operation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

@Suppress("UnnecessaryLambdaCreation")
class UninstallAppUseCase(
    private val appManagementRepository: AppManagementRepository,
) {

    private val log by lazy { Logging("UninstallAppUseCase") }

    operator fun invoke(packageName: String): Flow<Resource<Unit, FailureType>> =
        flow {
            log { Event.Info.Verbose("Uninstalling app: $packageName") }

            emit(Resource.Loading)

            appManagementRepository.uninstall(packageName = packageName).collect {
                // Only Success and Failure pass through; any other repository state is dropped,
                // since Loading was already emitted.
                when (it) {
                    is Resource.Success -> emit(Resource.Success(Unit))
                    is Resource.Failure -> emit(Resource.Failure(it.type))
                    else -> {
                        /* no-op */
                    }
                }
            }
        }

}
