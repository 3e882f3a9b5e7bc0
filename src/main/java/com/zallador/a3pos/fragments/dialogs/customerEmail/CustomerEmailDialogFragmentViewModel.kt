/*
 * Holds the typed email and the index of the dialog step that is shown, where 0 means entry and 1
 * means correctness confirmation. The layout binds to both flows and calls the three click
 * handlers.
 */
package com.zallador.a3pos.fragments.dialogs.customerEmail

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import com.zallador.a3pos.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import sk.aldatra.kit.feature.commonbinding.BindingViewModel

@HiltViewModel
class CustomerEmailDialogFragmentViewModel @Inject constructor(
    application: Application
): BindingViewModel<CustomerEmailDialogFragmentViewModel.Event>(application) {

    val email: MutableStateFlow<String> = MutableStateFlow("")
    val customerEmailDialogFragmentViewAnimatorIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    fun onConfirmButtonClick() {
        // For example, "abc" fails this check: a toast is shown and the index stays 0.
        if(!email.value.isEmailValid()) {
            sendEventToChannel(Event.ShowToast(R.string.entered_email_is_not_valid))
            return
        }

        customerEmailDialogFragmentViewAnimatorIndex.value = 1
    }

    fun onDeclineCorrectnessButtonClick() {
        // Declining clears the text so the user starts again on the entry step.
        email.value = ""
        customerEmailDialogFragmentViewAnimatorIndex.value = 0
    }

    fun onConfirmCorrectnessButtonClick() {
        // EmailEntered goes out before Dismiss, so the fragment posts the result before it closes.
        sendEventToChannel(Event.EmailEntered(email.value))
        sendEventToChannel(Event.Dismiss)
    }

    sealed class Event {
        data class ShowToast(@StringRes val stringRes: Int, val length: Int = Toast.LENGTH_SHORT) : Event()
        data class EmailEntered(val email: String) : Event()
        object Dismiss : Event()
    }

}
