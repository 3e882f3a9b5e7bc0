/*
 * Binds the ConfigurationDataSynchronizationRepository interface to
 * ConfigurationDataSynchronizationRepositoryImpl in the app-wide Hilt singleton component. Hilt
 * resolves the preferences manager, remote settings repository, data update tasks and native
 * communicator from other bindings and passes them in.
 */
package sk.aldatra.configuration.communication.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.configuration.communication.data.ConfigurationDataSynchronizationRepositoryImpl
import sk.aldatra.configuration.communication.domain.ConfigurationDataSynchronizationRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.update.task.DataUpdateAsyncTasks

@InstallIn(SingletonComponent::class)
@Module
object ConfigurationDataSynchronizationModule {

    @Provides
    @Singleton
    fun provideConfigurationDataSynchronizationRepository(
        spManager: SPManager,
        remoteSettingsRepository: RemoteSettingsRepository,
        dataUpdateAsyncTasks: DataUpdateAsyncTasks,
        nativeCommunicator: NativeCommunicator
    ): ConfigurationDataSynchronizationRepository {
        return ConfigurationDataSynchronizationRepositoryImpl(
            spManager = spManager,
            remoteSettingsRepository = remoteSettingsRepository,
            dataUpdateAsyncTasks = dataUpdateAsyncTasks,
            nativeCommunicator = nativeCommunicator
        )
    }

}
