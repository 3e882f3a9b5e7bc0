package sk.aldatra.update.viewmodel

import androidx.activity.OnBackPressedCallback

/**
 * Starts disabled, so back presses are swallowed only once enabled.
 */
class DataUpdateBackPressedCallback : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        // back presses are swallowed without any action while enabled
    }
}
