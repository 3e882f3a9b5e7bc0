/*
 * Watches four printer-related remote settings and rebuilds the printer and communication
 * configuration from them. When it differs from the cached one, VAT data is refreshed and the
 * device is asked again whether it is portable. The cached configuration is shared state: the
 * combine lambda writes it and updateDeviceMobilityType reads it. The collector started in init
 * keeps only the change events.
 */
package sk.aldatra.configuration.communication.data

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.events.GeneralEvent
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.ManagerDataUtil
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.RxBus
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import sk.aldatra.configuration.communication.domain.ConfigurationDataSynchronizationRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.update.task.DataUpdateAsyncTasks

class ConfigurationDataSynchronizationRepositoryImpl(
    val spManager: SPManager,
    val remoteSettingsRepository: RemoteSettingsRepository,
    val dataUpdateAsyncTasks: DataUpdateAsyncTasks,
    val nativeCommunicator: NativeCommunicator
) : ConfigurationDataSynchronizationRepository {

    private val log by lazy { Logging("ConfigurationDataSynchronizationRepositoryImpl") }

    /**
     * Kotlin runs initializers in declaration order, so this baseline is set before the combine
     * lambda can read it. If the settings at startup already match it, the first combined emission
     * is false and starts nothing.
     */
    private var actualPrinterAndCommunicationConfiguration: PrinterAndCommunicationConfiguration =
        PrinterAndCommunicationUtils.getConfiguration(spManager, remoteSettingsRepository)

    // Emits true whenever any printer setting yields a configuration different from the current one;
    // shared without conflation, so the false of the next printer setting's emission cannot hide it
    private val configurationChanged: SharedFlow<Boolean> = combine(
        remoteSettingsRepository.printerTypeFlow,
        remoteSettingsRepository.printerTypeSnFlow,
        remoteSettingsRepository.printerTypeInterpreterIpFlow,
        remoteSettingsRepository.printerTypeInterpreterPortFlow
    ) { _, _, _, _ ->
        val newConfiguration = PrinterAndCommunicationUtils.getConfiguration(spManager, remoteSettingsRepository)
        // combine first emits once all four flows have a value, then on any later value from any
        // of them. Each time, the configuration is rebuilt from all settings.
        val areSame = newConfiguration.isSame(actualPrinterAndCommunicationConfiguration)
        if (!areSame) {
            // Replacing the baseline here means a repeated identical setting compares equal next
            // time and does not re-run the update.
            actualPrinterAndCommunicationConfiguration = newConfiguration
            log { Event.Info.Verbose("Configuration changed. New configuration: $newConfiguration") }
        }
        !areSame
    }.shareIn(
        CoroutineScope(Dispatchers.IO),
        SharingStarted.WhileSubscribed(5000L)
    )

    init {
        // This collector subscribes to the shared flow for as long as its scope lives, so
        // WhileSubscribed keeps the combine upstream running.
        configurationChanged
            .filter { it }
            .onEach {
                doAfterConfigurationChanged()
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * VATs are requested first. The mobility check then runs against the configuration the combine
     * lambda has already stored.
     */
    private suspend fun doAfterConfigurationChanged() {
        doVatsUpdate()
        updateDeviceMobilityType()
    }

    override suspend fun doVatsUpdate() {
        dataUpdateAsyncTasks.startDownloadVatsAsyncTask()
    }

    override fun updateDeviceMobilityType() {
        // Without a configuration usable for the native protocol there is nothing to query, so the
        // stored portable flag stays as it was.
        if (!actualPrinterAndCommunicationConfiguration.isValidForNativeProtocolCommunication()) {
            log { Event.Info.Verbose("Printer and communication configuration is not valid for native protocol communication, can not update device mobility type.") }
            return
        }

        ManagerDataUtil.isDevicePortable(nativeCommunicator) { response ->
            val isDevicePortable = response.value
            log { Event.Info.All("updateDeviceMobilityType(): isDevicePortable: $isDevicePortable") }
            // A null response value counts as not portable. The GeneralEvent is published only
            // after the flag has been stored.
            spManager.setPortable(isDevicePortable == true)
            RxBus.publish(0, GeneralEvent())
        }
    }
}
