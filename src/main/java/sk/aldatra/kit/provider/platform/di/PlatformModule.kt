/*
 * Hilt module installed in the singleton component that binds the platform configuration and
 * information types. PlatformManager is the only scoped binding, so the one instance built from
 * DeviceEngine.get is shared by IsRebootBySdkSupported and RebootDeviceUseCase. The other
 * providers are unscoped and run again for each injection. DownloadFileToStorageUseCase is
 * assembled from bindings provided here plus FilesRemoteDataSource and GetRemoteFileSizeUseCase,
 * which must be bound elsewhere in the graph.
 */
package sk.aldatra.kit.provider.platform.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.platform.common.engine.DeviceEngine
import sk.aldatra.kit.provider.platform.config.data.PlatformManagerImpl
import sk.aldatra.kit.provider.platform.config.domain.PlatformManager
import sk.aldatra.kit.provider.platform.config.domain.usecase.DeleteFileFromStorageUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.DoesLocalFileExistUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase
import sk.aldatra.kit.provider.platform.information.data.PlatformInformationRepositoryImpl
import sk.aldatra.kit.provider.platform.information.domain.IsAvailableSpaceInStorageUseCase
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase
import sk.aldatra.kit.tool.common.extension.activityManager
import sk.aldatra.kit.tool.common.extension.batteryManager

@InstallIn(SingletonComponent::class)
@Module
object PlatformModule {

    @Provides
    @Singleton
    fun providePlatformManager(
        @ApplicationContext context: Context
    ): PlatformManager {
        return PlatformManagerImpl(
            deviceEngine = DeviceEngine.get(context = context)
        )
    }

    /**
     * Unscoped: each injection builds a new repository and reads the system services again from
     * the application context.
     */
    @Provides
    fun providePlatformInformationRepository(
        @ApplicationContext context: Context,
        serialNumberRepository: SerialNumberRepository,
    ): PlatformInformationRepository {
        val deviceEngine = DeviceEngine.get(context = context)
        val packageManager = context.packageManager
        // A null BatteryManager or ActivityManager fails the injection with IllegalStateException
        // instead of passing null into the repository, whose constructor takes non-null types.
        val batteryManager = context.batteryManager
            ?: throw IllegalStateException("BatteryManager is null.")
        val activityManager = context.activityManager
            ?: throw IllegalStateException("ActivityManager is null.")
        return PlatformInformationRepositoryImpl(
            deviceEngine = deviceEngine,
            serialNumberRepository = serialNumberRepository,
            packageManager = packageManager,
            batteryManager = batteryManager,
            activityManager = activityManager,
        )
    }

    @Provides
    fun provideIsAvailableSpaceInStorageUseCase(
        storageRepository: StorageRepository
    ): IsAvailableSpaceInStorageUseCase {
        return IsAvailableSpaceInStorageUseCase(
            storageRepository = storageRepository
        )
    }

    /**
     * Combines the space check, the remote file size lookup, the local existence check and the
     * remote data source; the first and third come from providers in this module.
     */
    @Provides
    fun provideDownloadFileToStorageUseCase(
        isAvailableSpaceInStorageUseCase: IsAvailableSpaceInStorageUseCase,
        filesRemoteDataSource: FilesRemoteDataSource,
        doesLocalFileExistUseCase: DoesLocalFileExistUseCase,
        getRemoteFileSizeUseCase: GetRemoteFileSizeUseCase,
    ): DownloadFileToStorageUseCase {
        return DownloadFileToStorageUseCase(
            isAvailableSpaceInStorageUseCase = isAvailableSpaceInStorageUseCase,
            filesRemoteDataSource = filesRemoteDataSource,
            doesLocalFileExistUseCase = doesLocalFileExistUseCase,
            getRemoteFileSizeUseCase = getRemoteFileSizeUseCase,
        )
    }

    /**
     * Returns DoesLocalFileExistUseCase itself as the value instead of constructing it, so every
     * injection gets that same object.
     */
    @Provides
    fun provideDoesLocalFileExistUseCase(): DoesLocalFileExistUseCase {
        return DoesLocalFileExistUseCase
    }

    @Provides
    fun provideDeleteFileFromStorageUseCase(
        @IO ioDispatcher: CoroutineDispatcher
    ): DeleteFileFromStorageUseCase {
        return DeleteFileFromStorageUseCase(
            ioDispatcher = ioDispatcher
        )
    }

    /**
     * Receives the singleton PlatformManager, the same one RebootDeviceUseCase gets, so the
     * support check and the reboot go through one manager.
     */
    @Provides
    fun provideIsRebootBySdkSupported(
        platformManager: PlatformManager
    ): IsRebootBySdkSupported {
        return IsRebootBySdkSupported(
            platformManager = platformManager
        )
    }

    @Provides
    fun provideRebootDeviceUseCase(
        platformManager: PlatformManager
    ): RebootDeviceUseCase {
        return RebootDeviceUseCase(
            platformManager = platformManager
        )
    }
}
