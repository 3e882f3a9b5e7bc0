/*
 * Hilt entry point installed in the singleton component, exposing four use cases and the app
 * management repository as properties. Code that cannot take constructor injection obtains this
 * interface from the application's component through Hilt's entry-point accessors and reads what
 * it needs.
 */
package sk.aldatra.kit.provider.appmanagement.data

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetValidatedRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.SendRuntimeOperationStatusUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationFilesDownloadUseCase

/**
 * Internal, so only code in this module can request these bindings, which are resolved from the
 * singleton component's graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface AutomaticApplicationOperationCheckWorkerEntryPoint {
    /* UseCases */
    val getValidatedRuntimeAppOperationsUseCase: GetValidatedRuntimeAppOperationsUseCase
    val sendRuntimeOperationStatusUseCase: SendRuntimeOperationStatusUseCase
    val rescheduleAppOperationCheckUseCase: RescheduleAppOperationCheckUseCase
    val rescheduleAppOperationFilesDownloadUseCase: RescheduleAppOperationFilesDownloadUseCase

    /* Repositories */
    val appManagementRepository: AppManagementRepository
}
