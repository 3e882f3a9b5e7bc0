/*
 * Marks a batch of app operations as postponed: it logs the whole id list once, then sets each
 * operation's status in the repository.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class PostponeAppOperationsUseCase(
    private val appManagementRepository: AppManagementRepository
) {

    private val log by lazy { Logging("PostponeAppOperationsUseCase") }

    suspend operator fun invoke(appOperationIds: List<Operation.Id>) {
        log { Event.Info.All("Postponing app operations: $appOperationIds") }
        // Updates run one after another in list order within this suspend call. An empty list is
        // logged but changes nothing, and a repeated id is simply updated again.
        appOperationIds.forEach { operationId ->
            appManagementRepository.updateOperationStatus(operationId, Operation.Status.POSTPONED)
        }
    }
}
