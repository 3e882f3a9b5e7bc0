package sk.aldatra.kit.feature.hotspot.delegate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState

/**
 * What the shared hotspot components layout binds to: two-way ssid and password fields, the
 * hotspot switch state and the confirm button.
 */
interface WifiHotspotConfigurationComponentsDelegate {
    val ssid: MutableStateFlow<String>
    val password: MutableStateFlow<String>
    val hotspotEnabled: StateFlow<Boolean>
    val hotspotButtonState: StateFlow<WifiHotspotButtonState>
    fun onConfirmButtonClick()
}
