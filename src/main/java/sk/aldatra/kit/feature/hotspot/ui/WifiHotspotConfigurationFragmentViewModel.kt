/*
 * Mirrors the hotspot manager's state into two flows for the screen: whether the hotspot is on,
 * and what the button should show. Both flows start from the manager's state at construction.
 * Afterwards, onCreate keeps them updated, but only while the owner is at least STARTED. Confirm
 * clicks are routed by the manager's current state.
 */
package sk.aldatra.kit.feature.hotspot.ui

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.hotspot.extension.toHotspotButtonState
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState
import sk.aldatra.kit.tool.common.asMutable

@HiltViewModel
class WifiHotspotConfigurationFragmentViewModel @Inject constructor(
    application: Application,
    private val wifiHotspotManager: WifiHotspotManager
) : BaseWifiHotspotConfigurationViewModel(application, wifiHotspotManager) {

    override val turnOnActionScope = viewModelScope

    /**
     * Typed as read-only StateFlow but backed by MutableStateFlow, so onCreate can write through
     * asMutable.
     */
    override val hotspotEnabled: StateFlow<Boolean> = MutableStateFlow(
        wifiHotspotManager.state.value == WifiHotspotManager.State.Enabled
    )

    override val hotspotButtonState: StateFlow<WifiHotspotButtonState> = MutableStateFlow(
        wifiHotspotManager.state.value.toHotspotButtonState()
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        //Sets hotspotEnabled and hotspotButtonState
        owner.lifecycleScope.launch {
            // Collection stops when the owner drops below STARTED and restarts on return, when the
            // StateFlow replays its latest state and resyncs both flows.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    wifiHotspotManager.state.collect { state ->
                        hotspotEnabled.asMutable().value = state == WifiHotspotManager.State.Enabled
                        hotspotButtonState.asMutable().value = state.toHotspotButtonState()
                    }
                }
            }
        }
    }

    override fun onConfirmButtonClick() {
        // Enabled turns the hotspot off directly; Pending or Disabled fall through to the base
        // turn-on handling.
        when (wifiHotspotManager.state.value) {
            WifiHotspotManager.State.Enabled -> wifiHotspotManager.turnOff()
            is WifiHotspotManager.State.Pending, WifiHotspotManager.State.Disabled -> super.onConfirmButtonClick()
            // Ignore clicks while the hotspot is switching state
            WifiHotspotManager.State.Enabling, WifiHotspotManager.State.Disabling -> {}
        }
    }

    fun onBackButtonClick() {
        sendEventToChannel(Event.GoBack)
    }

}
