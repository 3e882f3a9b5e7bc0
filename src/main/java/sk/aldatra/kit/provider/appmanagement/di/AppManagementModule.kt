/*
 * Hilt bindings that build the app-management stack. The database feeds a local data source, which
 * feeds AppManagementRepository. A remote-facing AppOperationRepository and a WorkManager-backed
 * scheduler sit beside it, and a set of use cases is composed on top of these. The database, both
 * repositories and the scheduler are @Singleton, so the whole app shares one instance of each. The
 * data source and every use case are unscoped, so Dagger builds a new one for each injection
 * point. Dagger resolves dependencies by type rather than by declaration order, so a provider may
 * use a binding declared further down.
 */
package sk.aldatra.kit.provider.appmanagement.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import androidx.work.WorkManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase
import sk.aldatra.kit.provider.appmanagement.data.AppManagementDataSourceImpl
import sk.aldatra.kit.provider.appmanagement.data.AppManagementDatabaseFactory
import sk.aldatra.kit.provider.appmanagement.data.AppManagementRepositoryImpl
import sk.aldatra.kit.provider.appmanagement.data.AppManagementSchedulerImpl
import sk.aldatra.kit.provider.appmanagement.data.AppOperationRepositoryImpl
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementDataSource
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.usecase.CompleteAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.DeleteAppPackagesUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetPreActivationAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetValidatedRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsAppManagementReadyUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsPreActivationAppOperationsAvailableUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ObserveSimpleRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.PostponeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.RunAutoPreActivationAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.SendRuntimeOperationStatusUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.UpdateInProgressAppOperationsStatusIfDoneUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ValidateAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DeleteAppPackageUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DoesAppPackageFileExistUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DownloadAppPackageUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.InstallAppUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.RunAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UninstallAppUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UpdateAppUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationFilesDownloadUseCase
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.platform.config.domain.PlatformManager
import sk.aldatra.kit.provider.platform.config.domain.usecase.DeleteFileFromStorageUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.DoesLocalFileExistUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase
import sk.aldatra.kit.tool.database.DriverFactory

@InstallIn(SingletonComponent::class)
@Module
object AppManagementModule {

    @Singleton
    @Provides
    fun provideAppManagementDatabase(
        driverFactory: DriverFactory,
    ): AppManagementDatabase {
        return AppManagementDatabaseFactory(driverFactory)
            .create()
    }

    /**
     * Unscoped, so several data source instances may exist. They all wrap the one singleton
     * database, so they read and write the same stored data. The arguments are positional, so the
     * dispatcher must stay first.
     */
    @Provides
    fun provideAppManagementDataSource(
        @IO ioDispatcher: CoroutineDispatcher,
        database: AppManagementDatabase,
    ): AppManagementDataSource {
        return AppManagementDataSourceImpl(ioDispatcher, database)
    }

    /**
     * Combines the server-side AppOperationDataSource with serial number, project config and
     * activations sources. Use cases built from it, such as the pre-activation and runtime getters
     * and the status sender, share this single instance.
     */
    @Singleton
    @Provides
    fun provideAppOperationRepository(
        appOperationDataSource: AppOperationDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        activationsRepository: ActivationsRepository,
    ): AppOperationRepository {
        return AppOperationRepositoryImpl(
            appOperationDataSource = appOperationDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            activationsRepository = activationsRepository,
        )
    }

    @Singleton
    @Provides
    fun provideAppManagementRepository(
        @IO ioDispatcher: CoroutineDispatcher,
        appManagementDataSource: AppManagementDataSource,
        platformManager: PlatformManager,
        doesAppPackageFileExistUseCase: DoesAppPackageFileExistUseCase,
    ): AppManagementRepository {
        return AppManagementRepositoryImpl(
            defaultCoroutineDispatcher = ioDispatcher,
            appManagementDataSource = appManagementDataSource,
            platformManager = platformManager,
            doesAppPackageFileExistUseCase = doesAppPackageFileExistUseCase,
        )
    }

    /**
     * One scheduler for the app, wrapping the injected WorkManager.
     */
    @Singleton
    @Provides
    fun provideAppManagementScheduler(workManager: WorkManager): AppManagementScheduler {
        return AppManagementSchedulerImpl(workManager)
    }

    /**
     * Both rescheduling use cases receive the same singleton scheduler, so checks and downloads go
     * through one WorkManager wrapper.
     */
    @Provides
    fun provideRescheduleAppOperationCheckUseCase(
        appManagementScheduler: AppManagementScheduler,
    ) =
        RescheduleAppOperationCheckUseCase(appManagementScheduler)

    @Provides
    fun provideRescheduleAppOperationFilesDownloadUseCase(
        appManagementScheduler: AppManagementScheduler,
    ) =
        RescheduleAppOperationFilesDownloadUseCase(appManagementScheduler)

    /**
     * Pairs the remote operation repository with ValidateAppOperationsUseCase, which is built
     * fresh by the provider further down.
     */
    @Provides
    fun provideGetPreActivationAppOperationsUseCase(
        appOperationRepository: AppOperationRepository,
        validateAppOperationsUseCase: ValidateAppOperationsUseCase,
    ) =
        GetPreActivationAppOperationsUseCase(
            appOperationRepository = appOperationRepository,
            validateAppOperationsUseCase = validateAppOperationsUseCase,
        )

    /**
     * Same inputs as the pre-activation getter, plus GetRemoteFileSizeUseCase from the server
     * files package.
     */
    @Provides
    fun provideGetValidatedRuntimeAppOperationsUseCase(
        appOperationRepository: AppOperationRepository,
        validateAppOperationsUseCase: ValidateAppOperationsUseCase,
        getRemoteFileSizeUseCase: GetRemoteFileSizeUseCase,
    ) =
        GetValidatedRuntimeAppOperationsUseCase(
            appOperationRepository = appOperationRepository,
            validateAppOperationsUseCase = validateAppOperationsUseCase,
            getRemoteFileSizeUseCase = getRemoteFileSizeUseCase,
        )

    /**
     * Validation needs only platform information, not either repository.
     */
    @Provides
    fun provideValidateAppOperationsUseCase(
        platformInformationRepository: PlatformInformationRepository,
    ) =
        ValidateAppOperationsUseCase(platformInformationRepository = platformInformationRepository)

    /**
     * Built on top of the pre-activation getter, so checking availability goes through that
     * getter's repository and validation dependencies.
     */
    @Provides
    fun provideIsPreActivationAppOperationsAvailableUseCase(
        getPreActivationAppOperationsUseCase: GetPreActivationAppOperationsUseCase,
    ) =
        IsPreActivationAppOperationsAvailableUseCase(getPreActivationAppOperationsUseCase = getPreActivationAppOperationsUseCase)

    /**
     * Pairs the shared StorageRepository with the platform-level download-to-storage use case.
     */
    @Provides
    fun provideDownloadAppPackageUseCase(
        storageRepository: StorageRepository,
        downloadFileToStorageUseCase: DownloadFileToStorageUseCase,
    ) =
        DownloadAppPackageUseCase(
            storageRepository = storageRepository,
            downloadFileToStorageUseCase = downloadFileToStorageUseCase,
        )

    /**
     * Mirrors the download provider above, using the platform delete-from-storage use case
     * instead.
     */
    @Provides
    fun provideDeleteAppPackageUseCase(
        storageRepository: StorageRepository,
        deleteFileFromStorageUseCase: DeleteFileFromStorageUseCase,
    ) =
        DeleteAppPackageUseCase(
            storageRepository = storageRepository,
            deleteFileFromStorageUseCase = deleteFileFromStorageUseCase,
        )

    @Provides
    fun provideInstallAppUseCase(
        @IO ioDispatcher: CoroutineDispatcher,
        appManagementRepository: AppManagementRepository,
        storageRepository: StorageRepository,
    ) =
        InstallAppUseCase(
            ioDispatcher = ioDispatcher,
            appManagementRepository = appManagementRepository,
            storageRepository = storageRepository,
        )

    /**
     * Same wiring as install. Each injection still gets its own UpdateAppUseCase instance, because
     * the provider is unscoped.
     */
    @Provides
    fun provideUpdateAppUseCase(
        @IO ioDispatcher: CoroutineDispatcher,
        appManagementRepository: AppManagementRepository,
        storageRepository: StorageRepository,
    ) =
        UpdateAppUseCase(
            ioDispatcher = ioDispatcher,
            appManagementRepository = appManagementRepository,
            storageRepository = storageRepository,
        )

    /**
     * Uninstall needs only the repository, with no storage access or dispatcher.
     */
    @Provides
    fun provideUninstallAppUseCase(
        appManagementRepository: AppManagementRepository,
    ) =
        UninstallAppUseCase(
            appManagementRepository = appManagementRepository,
        )

    /**
     * Takes one use case each for install, update and uninstall, together with the repository, and
     * runs operations through them.
     */
    @Provides
    fun provideRunAppOperationsUseCase(
        appManagementRepository: AppManagementRepository,
        installAppUseCase: InstallAppUseCase,
        updateAppUseCase: UpdateAppUseCase,
        uninstallAppUseCase: UninstallAppUseCase,
    ) =
        RunAppOperationsUseCase(
            appManagementRepository = appManagementRepository,
            installAppUseCase = installAppUseCase,
            updateAppUseCase = updateAppUseCase,
            uninstallAppUseCase = uninstallAppUseCase,
        )

    /**
     * Gets its own fresh instances of the getter, download, install, update, uninstall and delete
     * use cases, separate from the ones given to RunAppOperationsUseCase. They share state only
     * through the singletons underneath them.
     */
    @Provides
    fun provideRunAutoPreActivationAppOperationsUseCase(
        getPreActivationAppOperationsUseCase: GetPreActivationAppOperationsUseCase,
        downloadAppPackageUseCase: DownloadAppPackageUseCase,
        installAppUseCase: InstallAppUseCase,
        updateAppUseCase: UpdateAppUseCase,
        uninstallAppUseCase: UninstallAppUseCase,
        deleteAppPackageUseCase: DeleteAppPackageUseCase,
        @IO ioDispatcher: CoroutineDispatcher,
    ) =
        RunAutoPreActivationAppOperationsUseCase(
            getPreActivationAppOperationsUseCase = getPreActivationAppOperationsUseCase,
            downloadAppPackageUseCase = downloadAppPackageUseCase,
            installAppUseCase = installAppUseCase,
            updateAppUseCase = updateAppUseCase,
            uninstallAppUseCase = uninstallAppUseCase,
            deleteAppPackageUseCase = deleteAppPackageUseCase,
            ioDispatcher = ioDispatcher,
        )

    /**
     * Postponing works only through the local repository.
     */
    @Provides
    fun providePostponeAppOperationsUseCase(
        appManagementRepository: AppManagementRepository,
    ) =
        PostponeAppOperationsUseCase(
            appManagementRepository = appManagementRepository,
        )

    /**
     * The only use case here that wraps AppOperationRepository without the local repository.
     */
    @Provides
    fun provideSendRuntimeOperationStatusUseCase(
        appOperationRepository: AppOperationRepository,
    ) =
        SendRuntimeOperationStatusUseCase(
            appOperationRepository = appOperationRepository,
        )

    /**
     * Completion needs both repositories. The local one is injected directly, and the remote one
     * is reached only through SendRuntimeOperationStatusUseCase.
     */
    @Provides
    fun provideCompleteAppOperationsUseCase(
        appManagementRepository: AppManagementRepository,
        sendRuntimeOperationStatusUseCase: SendRuntimeOperationStatusUseCase,
    ) =
        CompleteAppOperationsUseCase(
            appManagementRepository = appManagementRepository,
            sendRuntimeOperationStatusUseCase = sendRuntimeOperationStatusUseCase,
        )

    /**
     * Reads packages through the repository and deletes each one with the single-package delete
     * use case.
     */
    @Provides
    fun provideDeleteAppPackagesUseCase(
        appManagementRepository: AppManagementRepository,
        deleteAppPackageUseCase: DeleteAppPackageUseCase,
    ) =
        DeleteAppPackagesUseCase(
            appManagementRepository = appManagementRepository,
            deleteAppPackageUseCase = deleteAppPackageUseCase,
        )

    /**
     * Observation depends only on the local repository, not on the remote operation source.
     */
    @Provides
    fun provideObserveSimpleRuntimeAppOperationsUseCase(
        appManagementRepository: AppManagementRepository,
    ) =
        ObserveSimpleRuntimeAppOperationsUseCase(appManagementRepository = appManagementRepository)

    /**
     * Readiness is decided from the local repository alone.
     */
    @Provides
    fun provideIsAppManagementReadyUseCase(
        appManagementRepository: AppManagementRepository,
    ) =
        IsAppManagementReadyUseCase(appManagementRepository = appManagementRepository)

    /**
     * Used when building the singleton AppManagementRepository, so its dependencies must stay
     * limited to storage and the platform file check.
     */
    @Provides
    fun provideDoesAppPackageFileExistUseCase(
        storageRepository: StorageRepository,
        doesLocalFileExistUseCase: DoesLocalFileExistUseCase,
    ) =
        DoesAppPackageFileExistUseCase(
            storageRepository = storageRepository,
            doesLocalFileExistUseCase = doesLocalFileExistUseCase,
        )

    /**
     * Pairs platform information with the repository to update operations that are still in
     * progress.
     */
    @Provides
    fun provideUpdateInProgressAppOperationsStatusIfDoneUseCase(
        platformInformationRepository: PlatformInformationRepository,
        appManagementRepository: AppManagementRepository,
    ) =
        UpdateInProgressAppOperationsStatusIfDoneUseCase(
            platformInformationRepository = platformInformationRepository,
            appManagementRepository = appManagementRepository,
        )
}
