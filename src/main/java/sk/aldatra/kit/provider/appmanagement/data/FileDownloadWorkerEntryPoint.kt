/*
 * Exposes, through Hilt's singleton component, the repository and use cases that
 * FileDownloadWorker fetches at runtime with EntryPointAccessors. Each property is resolved from
 * the application-level graph on access.
 */
package sk.aldatra.kit.provider.appmanagement.data

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.usecase.SendRuntimeOperationStatusUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DownloadAppPackageUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FileDownloadWorkerEntryPoint {
    val appManagementRepository: AppManagementRepository
    val downloadAppPackageUseCase: DownloadAppPackageUseCase
    val sendRuntimeOperationStatusUseCase: SendRuntimeOperationStatusUseCase
    /**
     * The worker invokes this like a function both when no files are available and after the
     * download loop.
     */
    val rescheduleAppOperationCheckUseCase: RescheduleAppOperationCheckUseCase
}
