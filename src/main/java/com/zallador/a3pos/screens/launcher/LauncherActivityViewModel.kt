/*
 * Runs the launcher screen's startup work: it sets the device id from the new serial number once
 * serial numbers are ready, downloads device settings when the settings synchronization service
 * reports Started on a first, non-demo run, and runs data updates that end in a DataUpdateFinished
 * event. Work is driven by collecting flows from injected services, not by polling. The settings
 * collector lives in the lifecycle owner's scope, while the device-id and data-update collectors
 * live in viewModelScope.
 */
package com.zallador.a3pos.screens.launcher

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.usecase.SerialNumbersInitializer
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationServiceState
import sk.aldatra.kit.tool.logging.Event.Info
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.update.manager.DataUpdateManager
import sk.aldatra.update.task.DataUpdateAsyncTasks

@HiltViewModel
class LauncherActivityViewModel @Inject constructor(
    private val application: Application,
    private val dataUpdateManager: DataUpdateManager,
    private val dataUpdateAsyncTasks: DataUpdateAsyncTasks,
    private val settingsSynchronizationService: SettingsSynchronizationService,
    private val spManager: SPManager,
    private val serialNumbersInitializer: SerialNumbersInitializer
) : BindingViewModel<LauncherActivityViewModel.Event>(application) {

    private val log by lazy { Logging(javaClass.simpleName) }

    private var checkForDataUpdateJob: Job? = null
    /**
     * Set only in onCreate, and only when the device is in its first-run, non-demo state;
     * otherwise it stays null and the cancel in onCleared does nothing.
     */
    private var settingsSynchronizationCollectingJob: Job? = null

    init {
        // Runs only while the stored id still equals the not-initiated marker string. The
        // collector is never stopped, so each true value from isInitialized copies snNew into
        // deviceId again.
        if (spManager.deviceId == "DEVICE_ID_NOT_INITIATED")
            viewModelScope.launch {
                serialNumbersInitializer.isInitialized
                    .filter { isInitialized -> isInitialized }
                    .collect {
                        log { Info.Verbose("Setting new serial number ${spManager.snNew} as device id.") }
                        spManager.deviceId = spManager.snNew
                    }
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (getDeviceIsInInitStateBeforeActivation()) {
            // Tied to the owner's lifecycleScope, so it ends when the owner is destroyed; the
            // reference is kept so onCleared can also cancel it.
            settingsSynchronizationCollectingJob = owner.lifecycleScope.launch {
                settingsSynchronizationService.serviceState.collect { state ->
                    if (state == SettingsSynchronizationServiceState.Started) {
                        // A Started state on a device that is not activated is only logged, and no
                        // settings download begins.
                        if (!spManager.isActivated) {
                            log { Info.Verbose("Settings synchronization service started. Device is not activated") }
                            return@collect
                        }
                        log { Info.Verbose("Settings synchronization service started") }
                        // Printer and communication setup is passed as the completion callback, so
                        // it runs only after the settings download, using the current demo flag.
                        dataUpdateAsyncTasks.startDownloadDeviceSettings {
                            // After downloading settings, setup printer and communication
                            PrinterAndCommunicationUtils.setupInitialPrinterAndCommunication(
                                application,
                                spManager.isDemo
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        settingsSynchronizationCollectingJob?.cancel()
    }

    /**
     * Starts a data update and emits [Event.DataUpdateFinished] once it has finished.
     */
    fun checkForDataUpdate(dataRestore: Boolean) {
        // Cancelling the earlier watcher keeps one collector alive, so repeated calls do not send
        // DataUpdateFinished several times for one FINISHED status.
        checkForDataUpdateJob?.cancel()

        dataUpdateManager.startUpdate(dataRestore)
        // The collector is not stopped after the first match, so each FINISHED status it receives
        // sends one more event.
        checkForDataUpdateJob = viewModelScope.launch {
            dataUpdateManager.updateStatus
                .filter { status -> status == DataUpdateManager.Status.FINISHED }
                .collect {
                    sendEventToChannel(Event.DataUpdateFinished)
                }
        }
    }

    fun downloadCashiers() {
        dataUpdateAsyncTasks.startDownloadCashiersAsyncTask()
    }

    /**
     * Start or stop synchronization service according to activation status.
     */
    fun toggleSynchronizationServiceAccordingActivationStatus() {
        if (spManager.isActivated)
            settingsSynchronizationService.start()
        else settingsSynchronizationService.stop()
    }

    /**
     * Reads the current value at once, without waiting for initialization.
     */
    fun isSerialNumberInitialized(): Boolean = serialNumbersInitializer.isInitialized.value

    /**
     * Device is in its initial state before activation when it runs for the first time
     * and is not in demo mode.
     */
    private fun getDeviceIsInInitStateBeforeActivation() = spManager.isFirstRun && !spManager.isDemo

    /**
     * Events that this ViewModel sends through sendEventToChannel.
     */
    sealed class Event {
        object DataUpdateFinished : Event()
    }

}
