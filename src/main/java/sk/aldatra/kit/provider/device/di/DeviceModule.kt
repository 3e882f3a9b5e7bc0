/*
 * Hilt module, installed in the singleton component, that wires the device layer. It builds three
 * device use cases and the repository. DeviceLocalDataSource is created here so it can be handed
 * to DeviceRepositoryImpl along with four dependencies that must be bound elsewhere in the graph.
 * No provider carries a scope annotation, so Dagger calls the method again for each injection.
 */
package sk.aldatra.kit.provider.device.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.device.data.DeviceLocalDataSource
import sk.aldatra.kit.provider.device.data.DeviceRepositoryImpl
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.device.domain.GetDeviceTypeUseCase
import sk.aldatra.kit.provider.device.domain.GetDeviceUseCase
import sk.aldatra.kit.provider.device.domain.GetIsPosUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.server.device.data.DeviceDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
object DeviceModule {

    @Provides
    fun providesGetDeviceUseCase(): GetDeviceUseCase {
        return GetDeviceUseCase()
    }

    @Provides
    fun providesGetIsPosUseCase(): GetIsPosUseCase {
        return GetIsPosUseCase()
    }

    @Provides
    fun provideDeviceLocalDataSource(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        localSettingsRepository: LocalSettingsRepository
    ): DeviceLocalDataSource {
        return DeviceLocalDataSource(ioCoroutineDispatcher, localSettingsRepository)
    }

    @Provides
    fun provideDeviceRepository(
        deviceDataSource: DeviceDataSource,
        projectConfig: ProjectConfig,
        deviceLocalDataSource: DeviceLocalDataSource,
        nativeProtocolClient: NativeProtocolClient,
        remoteSettingsRepository: RemoteSettingsRepository
    ): DeviceRepository {
        // Named arguments keep each dependency matched to its parameter whatever the constructor
        // order, and callers only ever see the DeviceRepository interface.
        return DeviceRepositoryImpl(
            deviceDataSource = deviceDataSource,
            projectConfig = projectConfig,
            deviceLocalDataSource = deviceLocalDataSource,
            nativeProtocolClient = nativeProtocolClient,
            remoteSettingsRepository = remoteSettingsRepository
        )
    }

    /**
     * Dagger matches providers by return type, not method name, so this binds GetDeviceTypeUseCase
     * like the other providers.
     */
    @Provides
    fun getDeviceTypeUseCase(nativeProtocolClient: NativeProtocolClient): GetDeviceTypeUseCase {
        return GetDeviceTypeUseCase(nativeProtocolClient)
    }

}
