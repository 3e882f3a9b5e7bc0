/*
 * A Hilt view model for the hotspot configuration dialog that closes the dialog once the hotspot
 * turns on. It gives the base view model fixed values for its scope and flows, and in onCreate it
 * watches the manager's state while the owner is at least STARTED, sending GoBack on each Enabled
 * or Enabling value.
 */
package sk.aldatra.kit.feature.hotspot.ui

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState

@HiltViewModel
internal class WifiHotspotConfigurationDialogFragmentViewModel @Inject constructor(
    application: Application,
    internal val wifiHotspotManager: WifiHotspotManager
) : BaseWifiHotspotConfigurationViewModel(application, wifiHotspotManager) {

    /**
     * Turn-on actions launched here run in GlobalScope, so clearing this view model does not
     * cancel them.
     */
    override val turnOnActionScope: CoroutineScope = GlobalScope

    /**
     * Starts as false, and nothing in this class updates it.
     */
    override val hotspotEnabled: StateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Starts as Disabled, and nothing in this class updates it.
     */
    override val hotspotButtonState: StateFlow<WifiHotspotButtonState> = MutableStateFlow(
        value = WifiHotspotButtonState.Disabled
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        owner.lifecycleScope.launch {
            // The block is cancelled when the owner drops below STARTED and restarted when it
            // returns, so the dialog is not sent GoBack while stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Leave the dialog as soon as the hotspot is enabled or being enabled
                    wifiHotspotManager.state
                        .filter {
                            it == WifiHotspotManager.State.Enabled || it == WifiHotspotManager.State.Enabling
                        }
                        .collect {
                            sendEventToChannel(Event.GoBack)
                        }
                }
            }
        }
    }
}
