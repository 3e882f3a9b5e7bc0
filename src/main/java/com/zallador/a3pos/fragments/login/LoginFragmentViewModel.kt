/*
 * Drives the login screen: it holds the text entered or scanned and the current input mode, turns
 * each submission into a call on the authentication manager, and translates the manager's state
 * into one-shot UI events sent through the inherited event channel. The fragment must pass its
 * lifecycle owner to onCreate, or no authentication state is ever turned into events. A first
 * submission logs in by personal number. When the manager asks for a password, the mode switches
 * to PASSWORD and the returned user is kept, so the next submission sends that user with the typed
 * password. A scan result goes through the same submission path as typed input.
 */
package com.zallador.a3pos.fragments.login

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.db.User
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.scanning.PreferredBarcodeScanner
import sk.aldatra.scanning.getFailureMessage
import sk.aldatra.scanning.getOneTimeScanParams
import sk.aldatra.utils.isFiskalProMobile2PackageInstalled

@HiltViewModel
class LoginFragmentViewModel @Inject constructor(
    application: Application,
    spManager: SPManager,
    internal val authenticationManager: AuthenticationManager,
    private val preferredBarcodeScanner: PreferredBarcodeScanner,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    applicationMigrationRepository: ApplicationMigrationRepository,
    platformInformationRepository: PlatformInformationRepository
) : BindingViewModel<LoginFragmentViewModel.Event>(application) {

    /**
     * One-shot instructions for the fragment, each sent with the inherited sendEventToChannel
     * rather than held as state.
     */
    sealed interface Event {
        data class ShowSnackbar(
            val stringRes: Int,
            val length: Int = 0,
            val priority: Int = 3,
        ) : Event

        data class ShowToast(
            val stringRes: Int,
            val length: Int = Toast.LENGTH_SHORT
        ) : Event

        /**
         * Only the LoggingIn state sends this here, and it always uses the default of no cancel
         * button.
         */
        data class ShowProgressIndicator(
            val stringRes: Int,
            val showCancelButton: Boolean = false
        ) : Event

        object HideProgressIndicator : Event

        object ShowFiskalProMobile2IsAvailableDialog : Event

        object PasswordRequired : Event

        object LoggedIn : Event
    }

    /**
     * Bound to the input field; cleared after every error state and on a password request, and
     * overwritten by a successful scan.
     */
    val inputValue = MutableStateFlow("")

    /**
     * Set once in init from the demo flag; afterwards only passwordRequiredAction changes it, to
     * PASSWORD, and nothing in this class switches it back.
     */
    val loginInputType: MutableStateFlow<LoginInputType>

    /**
     * Lets onScanQrClick act as a toggle: true while a one-time scan flow is being collected.
     */
    var isScanningInProgress = MutableStateFlow(false)

    init {
        // DEMO mode still takes the final branch of onEnterKeyClick, so it logs in by the entered
        // value just as USER_NUMBER does.
        loginInputType = if (spManager.isDemo()) {
            MutableStateFlow(LoginInputType.DEMO)
        } else {
            MutableStateFlow(LoginInputType.USER_NUMBER)
        }

        // Show dialog if FiskalPro Mobile 2 is installed and the migration is done.
        viewModelScope.launch {
            // Both checks run inside viewModelScope, so the dialog event can arrive after
            // construction; it is sent at most once per view model instance.
            if (platformInformationRepository.isFiskalProMobile2PackageInstalled() && applicationMigrationRepository.isMigrationDone()) {
                sendEventToChannel(Event.ShowFiskalProMobile2IsAvailableDialog)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collection is cancelled whenever the owner drops below STARTED and starts again when
            // it returns, so no events are produced while the screen is stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    authenticationManager.state.collect { state ->
                        when (state) {
                            // Every error branch below does the same three steps, with only the
                            // message differing: show a toast, hide the progress indicator and
                            // clear the input so the user starts again from empty.
                            AuthenticationManager.State.Error.General -> {
                                sendEventToChannel(Event.ShowToast(R.string.something_went_wrong_please_try_again))
                                sendEventToChannel(Event.HideProgressIndicator)
                                setInputValueToEmpty()
                            }

                            AuthenticationManager.State.Error.MultipleUsersWithSamePassword -> {
                                sendEventToChannel(Event.ShowToast(R.string.it_is_not_possible_to_clearly_identify_the_user, Toast.LENGTH_LONG))
                                sendEventToChannel(Event.HideProgressIndicator)
                                setInputValueToEmpty()
                            }

                            is AuthenticationManager.State.Error.UserNotFound -> {
                                sendEventToChannel(Event.ShowToast(R.string.invalid_personal_number))
                                sendEventToChannel(Event.HideProgressIndicator)
                                setInputValueToEmpty()
                            }

                            AuthenticationManager.State.Error.WrongPassword -> {
                                sendEventToChannel(Event.ShowToast(R.string.wrong_password))
                                sendEventToChannel(Event.HideProgressIndicator)
                                setInputValueToEmpty()
                            }

                            AuthenticationManager.State.Error.CashiersDownloadFailure -> {
                                sendEventToChannel(Event.ShowToast(R.string.baasbox_error_downloading_cashiers))
                                sendEventToChannel(Event.HideProgressIndicator)
                                setInputValueToEmpty()
                            }

                            is AuthenticationManager.State.Pending.PasswordUiComponentRequired -> {
                                // The input is cleared and the mode changed before the indicator
                                // is hidden, so the password field appears empty.
                                passwordRequiredAction(state.forUser)
                                sendEventToChannel(Event.HideProgressIndicator)
                            }

                            AuthenticationManager.State.LoggedOut -> sendEventToChannel(Event.HideProgressIndicator)

                            AuthenticationManager.State.LoggingIn -> {
                                sendEventToChannel(Event.ShowProgressIndicator(R.string.logging_in))
                            }

                            is AuthenticationManager.State.LoggedIn -> {
                                // The progress indicator is not hidden here; the fragment has to
                                // react to LoggedIn itself.
                                sendEventToChannel(Event.LoggedIn)
                            }

                            // UserAlreadyLoggedIn, LoggingOut and Relogging change nothing here
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /**
     * User waiting for a password; it starts as a blank User() and is replaced by
     * passwordRequiredAction. It is read only in PASSWORD mode.
     */
    private var newUser = User()

    fun onScanQrClick() {
        viewModelScope.launch {
            // A second click during a scan stops the scanner instead of starting another one.
            if (isScanningInProgress.value) {
                preferredBarcodeScanner.stopScan()
                isScanningInProgress.value = false
            } else {
                isScanningInProgress.value = true
                // collect suspends until the scan flow completes, which is why the flag is reset
                // only after it.
                preferredBarcodeScanner
                    .oneTimeScan(remoteSettingsRepository.getOneTimeScanParams())
                    .collect { scanResource ->
                        when (scanResource) {
                            is ScanResource.Success -> {
                                // The scanned text goes through the same checks as typed input, so
                                // a non-numeric code only produces the "must be a number" toast.
                                inputValue.value = scanResource.result
                                onEnterKeyClick()
                            }

                            is ScanResource.Failure -> {
                                sendEventToChannel(
                                    Event.ShowSnackbar(
                                        stringRes = scanResource.getFailureMessage(),
                                        priority = 3
                                    )
                                )
                            }

                            is ScanResource.EndedByUser -> Unit

                            ScanResource.InProgress -> Unit
                        }
                    }
                isScanningInProgress.value = false
            }
        }
    }

    /**
     * Stops the scanner from outside the toggle, clearing the flag without waiting for the scan
     * flow to end.
     */
    fun stopScan() {
        preferredBarcodeScanner.stopScan()
        isScanningInProgress.value = false
    }

    fun onEnterKeyClick() {
        // Any running scan is stopped first, so submitting by keyboard ends a scan in progress.
        preferredBarcodeScanner.stopScan()

        val value: Event.ShowSnackbar?
        when {
            // Empty input sends no login. The snackbar asks for the password in PASSWORD mode and
            // for the personal number in any other mode.
            inputValue.value.isEmpty() -> {
                value = Event.ShowSnackbar(
                    if (loginInputType.value == LoginInputType.PASSWORD) {
                        R.string.enter_password
                    } else {
                        R.string.enter_your_personal_number
                    }
                )
                sendEventToChannel(value)
            }

            // isDigitsOnly rejects letters, signs and spaces: for example "12a" only shows a
            // toast, while "0042" passes unchanged with its leading zeros.
            !TextUtils.isDigitsOnly(inputValue.value) -> {
                sendEventToChannel(Event.ShowToast(R.string.the_value_you_enter_must_be_a_number))
                return
            }

            // In PASSWORD mode the input is treated as the password for the stored user. For
            // example, "1234" becomes logIn(newUser, "1234").
            loginInputType.value == LoginInputType.PASSWORD -> {
                authenticationManager.logIn(newUser, inputValue.value)
            }

            else -> {
                // In USER_NUMBER or DEMO mode the input is the personal number alone. For example,
                // "1234" becomes logIn("1234").
                authenticationManager.logIn(inputValue.value)
            }
        }
    }

    private fun setInputValueToEmpty() {
        inputValue.value = ""
    }

    /**
     * Called for PasswordUiComponentRequired. The user is stored before the event is sent, so a
     * password submitted after the fragment reacts goes out with the right user.
     */
    private fun passwordRequiredAction(forUser: User) {
        setInputValueToEmpty()
        loginInputType.value = LoginInputType.PASSWORD
        newUser = forUser
        sendEventToChannel(Event.PasswordRequired)
    }
}
