/*
 * Holds the typed password and the target user, sends both to AuthenticationManager on confirm,
 * and turns the manager's states into dialog events. Login is asynchronous. onConfirmButtonClick
 * only starts it, and the result comes back through the state collection started in init, which
 * maps errors to toasts and a logged-in state to Dismiss.
 */
package com.zallador.a3pos.fragments.dialogs.passwordAuthentication

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.db.User
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.BindingViewModel

@HiltViewModel
class PasswordAuthenticationDialogFragmentViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val authenticationManager: AuthenticationManager,
) : BindingViewModel<PasswordAuthenticationDialogFragmentViewModel.Event>(application) {

    /**
     * If the arguments carry no user, a default User() is used, so confirm still makes a login
     * attempt rather than failing here.
     */
    private val newUser =
        savedStateHandle.get<User>(PasswordAuthenticationDialogFragment.BUNDLE_KEY_AUTHENTICATE_FOR_USER)
            ?: User()

    /**
     * This is read only when the button is clicked, so the text present at that moment is sent. An
     * empty string is passed on as is.
     */
    val password = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // This runs for the view model's whole life. Any state not matched below sends
            // nothing.
            authenticationManager.state.collect { state ->
                when (state) {
                    AuthenticationManager.State.Error.General ->
                        sendEventToChannel(
                            Event.ShowToast(
                                R.string.something_went_wrong_please_try_again,
                            )
                        )
                    AuthenticationManager.State.Error.WrongPassword ->
                        sendEventToChannel(
                            Event.ShowToast(
                                R.string.wrong_password,
                            )
                        )
                    is AuthenticationManager.State.LoggedIn ->
                        sendEventToChannel(
                            Event.Dismiss,
                        )
                    else -> Unit
                }
            }
        }
    }

    fun onConfirmButtonClick() {
        authenticationManager.logIn(newUser, password.value)
    }

    sealed class Event {
        /**
         * A length of 0 is the default when no length is given, as in both toasts here.
         */
        data class ShowToast(@StringRes val stringRes: Int, val length: Int = 0) : Event()
        object Dismiss : Event()
    }
}
