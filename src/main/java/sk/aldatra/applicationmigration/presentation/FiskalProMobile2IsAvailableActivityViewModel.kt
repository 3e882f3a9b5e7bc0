/*
 * Holds the prompt's click handlers, each sending one of two event objects through the base
 * class's channel for the activity to act on. It also holds a back callback, created enabled, that
 * consumes back presses without doing anything.
 */
package sk.aldatra.applicationmigration.presentation

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.activity.OnBackPressedCallback
import javax.inject.Inject
import sk.aldatra.kit.feature.commonbinding.BindingViewModel

@HiltViewModel
class FiskalProMobile2IsAvailableActivityViewModel @Inject constructor(
    application: Application,
) : BindingViewModel<FiskalProMobile2IsAvailableActivityViewModel.Event>(application) {

    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // intentionally do nothing
        }
    }

    /**
     * Neither event carries data, so one shared object per kind is enough.
     */
    interface Event {
        object StartNewApplicationAndFinish : Event
        object ContinueWithCurrentApplication : Event
    }

    fun onStartNewApplicationButtonClicked() {
        sendEventToChannel(Event.StartNewApplicationAndFinish)
    }

    fun onContinueWithCurrentApplicationButtonClicked() {
        sendEventToChannel(Event.ContinueWithCurrentApplication)
    }
}
