/*
 * Backs the order settings screen by loading the saved order print option and print-on-event
 * choice from the remote settings repository into state flows, then saving each later change back
 * with a toast. Two collectors launched in init watch those flows and write only values that
 * differ from what the repository already holds. Switching away from not printing at parking
 * starts a bon printer configuration download, whose progress drives a view animator index. The
 * bon host device list reaches the adapter only while the owner passed to onCreate is at least
 * started.
 */
package com.zallador.a3pos.fragments.settings.order

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.adapters.BonPrinterConfigurationAdapter
import com.zallador.a3pos.models.PrintOnEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.Order.Option.PRINT_ALL_ITEMS
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.Order.Option.PRINT_ONLY_ADDED_ITEMS
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.update.task.DataUpdateAsyncTasks

@HiltViewModel
class OrderSettingsFragmentViewModel @Inject constructor(
    application: Application,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val hostDeviceManager: HostDeviceManager,
    private val dataUpdateAsyncTasks: DataUpdateAsyncTasks
) : BindingViewModel<OrderSettingsFragmentViewModel.Event>(application) {

    /**
     * Events sent through the channel for the screen to handle.
     */
    sealed class Event {
        data class ShowToast(
            @StringRes val stringRes: Int,
            val length: Int = Toast.LENGTH_SHORT
        ) : Event()

        object GoBack : Event()
    }

    val adapter = BonPrinterConfigurationAdapter(hostDeviceManager)

    /**
     * The upstream starts at its first collection in onCreate and then stays shared for the view
     * model scope, emitting an empty list until the manager delivers devices.
     */
    private val hostDevices: Flow<List<HostDevice>> =
        hostDeviceManager.getHostDevicesFlow(HostDevice.UsageMode.BON, true)
            .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Any value set here is persisted by the first collector in init once it maps to a different
     * order option.
     */
    val orderStatusPrintCheckedButtonId: MutableStateFlow<Int> = MutableStateFlow(
        remoteSettingsRepository.order.toOrderPrintStatusButtonId(),
    )

    val bonPrintersPrintOnEventChecked: MutableStateFlow<Boolean> = MutableStateFlow(
        PrintOnEvent.from(remoteSettingsRepository).toCheckboxState(),
    )
    /**
     * Combined with the print-on-event flag in init, so each of the two flags alone decides
     * nothing.
     */
    val bonPrintersPrintOnEventOrderNumberChecked: MutableStateFlow<Boolean> = MutableStateFlow(
        PrintOnEvent.from(remoteSettingsRepository).toCheckboxWithOrderNumberState(),
    )

    /**
     * Exposed as read-only but written through asMutable in init, so printer settings hide
     * whenever order printing at parking is off.
     */
    val bonPrintersContainerVisible: StateFlow<Boolean> =
        MutableStateFlow(remoteSettingsRepository.order != DO_NOT_PRINT_ORDER_AT_PARKING)

    /**
     * Set to 0 while a download runs, 1 after a failure and 2 after a success.
     */
    val bonPrintersConfigurationUpdateViewAnimatorIndex: StateFlow<Int> = MutableStateFlow(0)

    init {
        // The screen downloads on open only when an option that prints is already saved.
        when (remoteSettingsRepository.order) {
            PRINT_ONLY_ADDED_ITEMS, PRINT_ALL_ITEMS -> downloadBonPrintersConfiguration()
            else -> Unit
        }

        viewModelScope.launch {
            launch {
                with(orderStatusPrintCheckedButtonId) {
                    // Skips the initial value, which equals the stored option, so opening the
                    // screen saves nothing and shows no toast.
                    filter { it.toOrderPrintOption() != remoteSettingsRepository.order }
                        .collect {
                            val printOrderOption = it.toOrderPrintOption()
                            if (remoteSettingsRepository.order == DO_NOT_PRINT_ORDER_AT_PARKING) {
                                downloadBonPrintersConfiguration()
                            }
                            remoteSettingsRepository.order = printOrderOption
                            bonPrintersContainerVisible.asMutable().value =
                                printOrderOption != DO_NOT_PRINT_ORDER_AT_PARKING
                            sendEventToChannel(Event.ShowToast(R.string.settings_order_saved))
                        }
                }
            }
            launch {
                // Both flags true give ParkingAndPaymentWithOrderNumber, only the first gives
                // ParkingAndPayment, and the first false gives Parking whatever the order-number
                // flag says.
                combine(
                    bonPrintersPrintOnEventChecked,
                    bonPrintersPrintOnEventOrderNumberChecked,
                ) { printOnEvent, printOnEventOrderNumber ->
                    when {
                        printOnEvent && printOnEventOrderNumber -> PrintOnEvent.ParkingAndPaymentWithOrderNumber
                        printOnEvent && !printOnEventOrderNumber -> PrintOnEvent.ParkingAndPayment
                        else -> PrintOnEvent.Parking
                    }
                }
                    .filter { it != PrintOnEvent.from(remoteSettingsRepository) }
                    .collect {
                        it.saveTo(remoteSettingsRepository)
                        sendEventToChannel(Event.ShowToast(R.string.settings_order_saved))
                    }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Collection is tied to the owner's scope and pauses below STARTED, so the adapter is not
        // updated in the background.
        owner.lifecycleScope.launch {
            hostDevices.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .collect { adapter.submitList(it) }
        }
    }

    /**
     * Resets the index to 0 first so a retry shows progress again before the callback reports 1 or
     * 2.
     */
    private fun downloadBonPrintersConfiguration() {
        bonPrintersConfigurationUpdateViewAnimatorIndex.asMutable().value = 0
        dataUpdateAsyncTasks.startDownloadPrintersConfiguration(
            hostDeviceManager,
            null,
        ) { success ->
            bonPrintersConfigurationUpdateViewAnimatorIndex.asMutable().value = if (success) 2 else 1
        }
    }

    fun onBonPrintersPrintOnEventClick(isChecked: Boolean) {
        // Checking the box also checks the order-number box, so the combined value becomes
        // ParkingAndPaymentWithOrderNumber; unchecking leaves it untouched.
        if (isChecked) {
            bonPrintersPrintOnEventOrderNumberChecked.value = true
        }
    }

    fun onBackButtonClick() {
        sendEventToChannel(Event.GoBack)
    }
}
