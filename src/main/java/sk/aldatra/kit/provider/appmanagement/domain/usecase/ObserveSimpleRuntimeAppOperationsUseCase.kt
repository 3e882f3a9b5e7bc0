/*
 * Exposes the repository's stream of simple runtime app operations as plain lists and passes on
 * only successful emissions.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation
import sk.aldatra.kit.tool.common.model.Resource

class ObserveSimpleRuntimeAppOperationsUseCase(
    private val appManagementRepository: AppManagementRepository
) {
    operator fun invoke(
    ): Flow<List<SimpleRuntimeAppOperation>> = appManagementRepository.getSimpleRuntimeAppOperations()
        .mapNotNull { resource -> if (resource is Resource.Success) resource.data else null }
}
