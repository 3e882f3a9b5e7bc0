/*
 * Hilt module in the application-wide singleton component that builds DataUpdateAsyncTasks from
 * injected collaborators and a fixed string argument.
 */
package sk.aldatra.update.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.update.task.DataUpdateAsyncTasks

@InstallIn(SingletonComponent::class)
@Module
class DataUpdateAsyncTasksModule {

    /**
     * The method has no scope annotation, so Hilt calls it for each injection request and every
     * consumer gets its own DataUpdateAsyncTasks.
     */
    @Provides
    fun provideDataUpdateAsyncTasks(
        @ApplicationContext context: Context,
        spManager: SPManager,
        settingsSynchronizationService: SettingsSynchronizationService,
        synchronizationTriggerEventSender: SynchronizationTriggerEventSender,
        nativeCommunicator: NativeCommunicator,
        remoteSettingsRepository: RemoteSettingsRepository,
    ) = DataUpdateAsyncTasks(
        context,
        spManager,
        "A3Mobile",
        settingsSynchronizationService,
        synchronizationTriggerEventSender,
        nativeCommunicator,
        remoteSettingsRepository,
    )
}
