/*
 * Holds the state behind the fiscal module status dialog. It keeps the message read from the saved
 * state under the key that the activity's start writes, and a back callback that swallows presses.
 * When the user confirms, it sends a Finish event.
 */
package sk.aldatra.fiscal.presentation

import android.app.Application
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.logging.Event as LoggingEvent

@HiltViewModel
class FiscalModuleStatusDialogActivityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    application: Application
) : BindingViewModel<FiscalModuleStatusDialogActivityViewModel.Event>(application) {

    private val log by lazy { Logging("FiscalModuleStatusDialogActivityViewModel") }

    /**
     * Construction throws IllegalArgumentException if the extra is absent, so the activity must be
     * launched through start.
     */
    val fiscalModuleStatusMessage: String =
        savedStateHandle.get<String>("BUNDLE_KEY_FISCAL_MODULE_MESSAGE") ?: throw IllegalArgumentException(
            "Missing fiscalModuleStatusMessage."
        )

    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disable back button
        }
    }

    fun onContinueButtonClick() {
        log { LoggingEvent.Info.Verbose("User confirmed fiscal module status dialog with message: \"$fiscalModuleStatusMessage\".") }
        // The activity calls finish when it collects this event.
        sendEventToChannel(Event.Finish)
    }

    sealed class Event {
        data object Finish : Event()
    }
}
