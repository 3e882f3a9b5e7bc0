/*
 * ViewModel for a settings screen that turns button clicks and background state into one-shot
 * Event objects, each emitted through sendEventToChannel. When onCreate runs, it starts watching
 * the data update status while the owner is STARTED and checks once whether application migration
 * can be offered. Actions that need the network check NetInfo first and emit an
 * internet-not-available dialog event instead of acting. The app update check maps each
 * AppManagementResult to progress dialog, snackbar or activity events. The authentication data
 * download sends a ticket over the network or over USB, depending on the stored configuration.
 */
package com.zallador.a3pos.fragments.settings

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask
import com.zallador.a3pos.manager.portal.update.AppManagementManager
import com.zallador.a3pos.manager.portal.update.model.AppManagementResult
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.NetInfo
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.update.manager.DataUpdateManager
import sk.aldatra.utils.isFiskalProMobile2PackageInstalled

@HiltViewModel
class SettingsFragmentViewModel @Inject constructor(
    private val application: Application,
    internal val dataUpdateManager: DataUpdateManager,
    private val appManagementManager: AppManagementManager,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val platformInformationRepository: PlatformInformationRepository,
    private val applicationMigrationRepository: ApplicationMigrationRepository,
) : BindingViewModel<SettingsFragmentViewModel.Event>(application) {

    /**
     * Kept on the ViewModel so it outlives the view; the screen orientation is stored with the
     * position.
     */
    var scrollPosition: ScrollPosition? = null
    /**
     * These two values live on the ViewModel, so they survive view recreation but reset to their
     * starting values with a new ViewModel; this class sets only those starting values.
     */
    var superSmartVisibleCounter: Int = 0
    var accessToSecureSectionAllowed = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Collection is bound to the owner's lifecycle: it is cancelled when the owner drops below
        // STARTED and restarts when it starts again, so no visibility events are sent while the
        // screen is stopped.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dataUpdateManager.updateStatus
                    .filter { it == DataUpdateManager.Status.FINISHED }
                    .collect { sendEventToChannel(Event.UpdateSectionsVisibility) }
            }
        }

        // Runs on viewModelScope, so the check is not cancelled when the screen stops; it runs
        // again on every onCreate call.
        viewModelScope.launch {
            // Migration is offered only when FiskalPro Mobile 2 is installed and migration has not been done yet
            val isAvailable = platformInformationRepository.isFiskalProMobile2PackageInstalled() &&
                    !applicationMigrationRepository.isMigrationDone()
            sendEventToChannel(Event.ApplicationMigration(isAvailable))
        }
    }

    /**
     * Restore is a two-step flow: this only checks the network and asks for confirmation, and the
     * restore itself starts in onDataRestoreConfirmDialogPositiveButtonClick.
     */
    fun onRestoreDataButtonClick() {
        if (!NetInfo.isNetworkAvailable(application)) {
            sendEventToChannel(Event.ShowInternetNotAvailableDialog)
            return
        }
        sendEventToChannel(Event.ShowDataRestoreConfirmDialog)
    }

    /**
     * Same two-step pattern as restore: network check, then a confirmation dialog whose positive
     * button leads to the migration dialog.
     */
    fun onApplicationMigrationButtonClick() {
        if (!NetInfo.isNetworkAvailable(application)) {
            sendEventToChannel(Event.ShowInternetNotAvailableDialog)
            return
        }
        sendEventToChannel(Event.ShowApplicationMigrationConfirmDialog)
    }

    fun onApplicationMigrationConfirmDialogPositiveButtonClick() {
        sendEventToChannel(Event.ShowApplicationMigrationDialog)
    }

    fun onDataRestoreConfirmDialogPositiveButtonClick() {
        // Forces a restore by passing true, unlike onDataUpdateButtonClick; the network is not
        // rechecked here, only before the confirm dialog was shown.
        dataUpdateManager.startUpdate(true)
    }

    fun onApplicationUpdateClick() {
        // The callback can fire more than once: CheckStarted opens the progress dialog, and every
        // later branch hides it before showing its own result. Results that match no branch are
        // ignored. Snackbar priorities rise with severity: not available uses the default 1,
        // download in progress 2, failure 3.
        appManagementManager.checkForRuntimeAppOperations(true, true) { result ->
            if (result == AppManagementResult.CheckStarted) {
                sendEventToChannel(
                    Event.ShowProgressDialog(
                        text = R.string.app_update_check
                    )
                )
            } else if (result == AppManagementResult.CheckSuccess.AppOperationsDownloadingInProgress) {
                sendEventToChannel(Event.HideProgressDialog)
                sendEventToChannel(
                    Event.ShowSnackbar(
                        text = R.string.download_in_progress_please_try_again_later,
                        snackbarPriority = 2
                    )
                )
            } else if (result is AppManagementResult.CheckSuccess.AppOperationsNotAvailable) {
                sendEventToChannel(Event.HideProgressDialog)
                sendEventToChannel(
                    Event.ShowSnackbar(
                        text = result.reasonStringResId
                    )
                )
            } else if (result is AppManagementResult.CheckSuccess.AppOperationsAvailable) {
                sendEventToChannel(Event.HideProgressDialog)
                sendEventToChannel(Event.StartAppManagementActivity(result.type))
            } else if (result == AppManagementResult.CheckFailed) {
                sendEventToChannel(Event.HideProgressDialog)
                sendEventToChannel(
                    Event.ShowSnackbar(
                        text = R.string.app_update_check_failed_please_try_again_later,
                        snackbarPriority = 3
                    )
                )
            }
        }
    }

    fun onDataUpdateButtonClick() {
        if (!NetInfo.isNetworkAvailable(application)) {
            sendEventToChannel(Event.ShowInternetNotAvailableDialog)
            return
        }
        // Whether a normal update also restores comes from the remote settings, so this button
        // behaves like restore when that setting is true.
        dataUpdateManager.startUpdate(remoteSettingsRepository.dataUpdateRestore)
    }

    fun onDownloadAuthenticationDataButtonClick() {
        // The configuration picks the transport: FiskalPro sends to its IPv4 address, and Usb
        // sends through the USB client with the application context. Any other configuration does
        // nothing, and no network check is made here.
        val configuration: PrinterAndCommunicationConfiguration =
            PrinterAndCommunicationUtils.getConfiguration(application)

        if (configuration is PrinterAndCommunicationConfiguration.FiskalPro) {
            NativeAsyncTask.sendNativeCommands(
                configuration.ipv4address,
                NativeTicketsCreator.createEkasaCertificateUpdateTicket()
            )
        } else if (configuration is PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(
                application,
                NativeTicketsCreator.createEkasaCertificateUpdateTicket()
            )
        }
    }

    data class ScrollPosition(
        val screenOrientation: Int,
        val position: Int,
    )

    /**
     * Every UI action this ViewModel requests is one of these types; object variants carry no
     * data, and data classes carry string resource ids or results.
     */
    sealed class Event {
        object UpdateSectionsVisibility : Event()
        object ShowApplicationMigrationDialog : Event()
        object ShowApplicationMigrationConfirmDialog : Event()
        object ShowInternetNotAvailableDialog : Event()
        object ShowDataRestoreConfirmDialog : Event()
        data class ShowProgressDialog(
            @StringRes val text: Int,
        ) : Event()

        data class StartAppManagementActivity(
            val type: AppManagementType,
        ) : Event()

        data class ApplicationMigration(val isAvailable: Boolean) : Event()

        /**
         * Defaults of duration 0 and priority 1 apply unless a caller overrides them, as
         * onApplicationUpdateClick does with priorities 2 and 3.
         */
        data class ShowSnackbar(
            @StringRes
            val text: Int,
            val duration: Int = 0,
            val snackbarPriority: Int = 1,
        ) : Event()

        object HideProgressDialog : Event()
    }
}
