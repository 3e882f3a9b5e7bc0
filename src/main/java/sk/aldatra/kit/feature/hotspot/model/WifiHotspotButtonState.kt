/*
 * Maps each of the four hotspot button states to a drawable and a label string. The transitional
 * states keep the icon of the state being left, so Enabling shows the off icon and Disabling shows
 * the on icon.
 */
package sk.aldatra.kit.feature.hotspot.model

import sk.aldatra.kit.feature.hotspot.R

sealed class WifiHotspotButtonState(
    val imageResource: Int,
    val textResource: Int
) {

    object Disabled : WifiHotspotButtonState(
        R.drawable.ic_hotspot_off,
        R.string.turn_on_hotspot
    )

    object Enabled : WifiHotspotButtonState(
        R.drawable.ic_hotspot_on,
        R.string.turn_off_hotspot
    )

    object Disabling : WifiHotspotButtonState(
        R.drawable.ic_hotspot_on,
        R.string.turning_off
    )

    object Enabling : WifiHotspotButtonState(
        R.drawable.ic_hotspot_off,
        R.string.turning_on
    )
}
