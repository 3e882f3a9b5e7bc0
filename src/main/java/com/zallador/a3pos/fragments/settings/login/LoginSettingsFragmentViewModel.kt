/*
 * Backs the login settings screen: it exposes stored login options as state flows for binding and
 * writes user choices back to the remote settings repository. Checkbox and radio callbacks save at
 * once, but the inactivity-logout choice is applied only when onSaveClick reads the radio group
 * and timeout field. That method checks the minutes, stores them and turns the authentication
 * manager's auto-logout on or off. Results and navigation reach the UI as Event values sent
 * through the base class channel.
 */
package com.zallador.a3pos.fragments.settings.login

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

@HiltViewModel
class LoginSettingsFragmentViewModel
@Inject
constructor(
    application: Application,
    private val authenticationManager: AuthenticationManager,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : BindingViewModel<LoginSettingsFragmentViewModel.Event>(application) {

    // A stored timeout equal to the key's default counts as disabled, which matches the default
    // that the Disabled branch of onSaveClick stores. This flow is set once at construction and
    // onSaveClick does not update it.
    val autoInactivityLogoutState = MutableStateFlow(
        if (remoteSettingsRepository.logoutTimeoutInMinutes == RemoteSettingKey.LogoutTimeoutInMinutes.default) {
            AutoInactivityLogoutState.Disabled
        } else {
            AutoInactivityLogoutState.Enabled(
                remoteSettingsRepository.logoutTimeoutInMinutes
            )
        }
    )
    // Seeded once from the repository; onLoginPriorityChanged writes the repository and does not
    // touch this flow.
    val loginPriority = MutableStateFlow(remoteSettingsRepository.loginPriority)
    // Shows the key default until a collector subscribes and the repository flow emits; upstream
    // collection stops when no subscribers remain.
    val logoutTimeoutInMinutes: StateFlow<Int> = remoteSettingsRepository.logoutTimeoutInMinutesFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RemoteSettingKey.LogoutTimeoutInMinutes.default,
        )
    val loginAllowLoginByPassword =
        remoteSettingsRepository.loginAllowLoginByPasswordFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RemoteSettingKey.LoginAllowLoginByPassword.default
        )

    // Saves the checkbox value on every change, with no save step; the button argument is unused.
    fun onAllowPasswordLoginChanged(ignored: CompoundButton, isChecked: Boolean) {
        remoteSettingsRepository.loginAllowLoginByPassword = isChecked
    }

    // Maps the checked radio id to a login priority option and stores it at once.
    fun onLoginPriorityChanged(ignored: RadioGroup, checkedId: Int) {
        remoteSettingsRepository.loginPriority = LoginPriorityConverter.toLoginPriorityOption(checkedId)
    }

    fun onSaveClick(
        autoInactivityLogoutRadioGroup: RadioGroup,
        logoutTimeoutInMinutes: EditText
    ): Job =
        viewModelScope.launch {
            // Repository writes and authentication manager calls in this block run on the IO
            // dispatcher; the returned Job completes after the toast event is sent.
            withContext(Dispatchers.IO) {
                val autoLogoutState = AutoInactivityLogoutStateConverter.toAutoInactivityLogoutState(
                    autoInactivityLogoutRadioGroup.checkedRadioButtonId
                )
                when (autoLogoutState) {
                    is AutoInactivityLogoutState.Enabled -> {
                        // For example, "15" stores 15 and turns auto-logout on with 15 minutes.
                        val autoInactivityTimeoutInMinutes =
                            logoutTimeoutInMinutes.text.toString().toIntOrZero()
                        // Empty or non-numeric input parses to zero and is rejected
                        if (autoInactivityTimeoutInMinutes == 0) {
                            sendEventToChannel(
                                Event.ShowToast(
                                    R.string.settings_inactivity_save_error
                                )
                            )
                            // Leaves the stored timeout and auto-logout setting unchanged and
                            // skips the saved toast.
                            return@withContext
                        }
                        remoteSettingsRepository.logoutTimeoutInMinutes =
                            autoInactivityTimeoutInMinutes
                        authenticationManager.turnOnAutoInactivityLogout(autoInactivityTimeoutInMinutes)
                    }
                    // Writing the default back is what makes the state read as Disabled the next
                    // time this view model is created.
                    AutoInactivityLogoutState.Disabled -> {
                        remoteSettingsRepository.logoutTimeoutInMinutes =
                            RemoteSettingKey.LogoutTimeoutInMinutes.default
                        authenticationManager.turnOffAutoInactivityLogout()
                    }
                }

                sendEventToChannel(Event.ShowToast(R.string.settings_inactivity_saved))
            }
        }

    fun onGoBackClick() {
        sendEventToChannel(Event.GoBack)
    }

    sealed class Event {
        object GoBack : Event()
        /**
         * Toast duration defaults to the short length.
         */
        data class ShowToast(
            @StringRes val text: Int,
            val length: Int = Toast.LENGTH_SHORT
        ) : Event()
    }
}
