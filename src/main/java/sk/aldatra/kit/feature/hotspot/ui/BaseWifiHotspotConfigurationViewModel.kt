/*
 * Backs a Wi-Fi hotspot configuration screen. It holds the editable SSID and password, checks them
 * on confirm, and asks WifiHotspotManager to turn the hotspot on, on the IO dispatcher inside a
 * scope that the subclass supplies. While the lifecycle owner is started, manager events are
 * collected and turned into UI Events such as toasts, permission requests, the system settings
 * screen and an information dialog. The onResume and result callbacks then pick the turn-on flow
 * back up after the user has answered one of those requests.
 */
package sk.aldatra.kit.feature.hotspot.ui

import android.app.Application
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.feature.hotspot.R
import sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate
import sk.aldatra.kit.feature.hotspot.extension.isWriteToSettingsPermissionGranted
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration

/**
 * The view layer must pass its lifecycle owner to onCreate, or no manager events reach the screen.
 * Subclasses decide which scope the turn-on calls run in.
 */
abstract class BaseWifiHotspotConfigurationViewModel(
    application: Application,
    private val wifiHotspotManager: WifiHotspotManager
) :
    BindingViewModel<BaseWifiHotspotConfigurationViewModel.Event>(application),
    WifiHotspotConfigurationComponentsDelegate {

    /**
     * Requests that the view carries out. The ViewModel only sends them through
     * sendEventToChannel.
     */
    sealed interface Event {

        object GoBack : Event

        object StartManageWriteSettingsActivity : Event

        object HideSoftwareKeyboard : Event

        /**
         * length defaults to Toast.LENGTH_LONG, and no call in this class overrides it.
         */
        data class ShowToast(@StringRes val stringRes: Int, val length: Int = Toast.LENGTH_LONG) :
            Event

        object RequestLocationPermission : Event

        object ShowHotspotInformationDialog : Event
    }

    /**
     * Scope in which the manager.turnOn method is run.
     */
    abstract val turnOnActionScope: CoroutineScope

    /**
     * Read once from the manager's configuration at construction. Edits stay in these flows until
     * onConfirmButtonClick passes them to turnOn.
     */
    override val ssid = MutableStateFlow(wifiHotspotManager.configuration.ssid)
    override val password = MutableStateFlow(wifiHotspotManager.configuration.password)

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collection stops when the owner drops below STARTED and starts again each time it is
            // started, so events emitted while stopped are not handled here.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    wifiHotspotManager.event.collect {
                        when (it) {
                            WifiHotspotManager.Event.Error.WriteToSettings -> {
                                sendEventToChannel(
                                    Event.ShowToast(
                                        R.string.on_this_screen_please_grant_this_application_to_edit_system_settings
                                    )
                                )
                                // Sent after the toast, so the explanation appears as the settings
                                // screen opens. onResume checks the permission when the user
                                // returns.
                                sendEventToChannel(Event.StartManageWriteSettingsActivity)
                            }
                            WifiHotspotManager.Event.Error.ConfigurationSetFailed -> {
                                sendEventToChannel(
                                    Event.ShowToast(
                                        R.string.wifi_hotspot_configuration_set_failed
                                    )
                                )
                            }
                            WifiHotspotManager.Event.Error.LocationPermission -> {
                                sendEventToChannel(Event.RequestLocationPermission)
                            }
                            WifiHotspotManager.Event.InformationUiComponentRequired -> {
                                sendEventToChannel(Event.ShowHotspotInformationDialog)
                            }
                            WifiHotspotManager.Event.Error.WifiModuleNotAvailable -> {
                                sendEventToChannel(
                                    Event.ShowToast(
                                        R.string.wifi_module_not_available
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        /* In case user press on START AP button without WRITE_SETTINGS permission and then
        grant this permission, we will turn the Wifi AP automatically */
        if (wifiHotspotManager.state.value is WifiHotspotManager.State.Pending.WriteToSettings) {
            // The permission check is only done on API 23 (M) or higher. On older versions, or
            // when the permission is still missing, the user gets a toast and turnOn is not
            // called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getApplication<Application>().isWriteToSettingsPermissionGranted()
            ) {
                turnOnActionScope.launch(Dispatchers.IO) {
                    wifiHotspotManager.turnOn()
                }
            } else {
                sendEventToChannel(
                    Event.ShowToast(
                        R.string.write_to_system_settings_not_granted
                    )
                )
            }
        }
    }

    override fun onConfirmButtonClick() {
        // SSID is checked first, so if both fields are empty only the SSID toast is shown.
        if (ssid.value.isEmpty()) {
            sendEventToChannel(
                Event.ShowToast(R.string.access_point_name_cannot_be_empty)
            )
        } else if (password.value.isEmpty() || password.value.length < PASSWORD_MIN_ALLOWED_LENGTH) {
            sendEventToChannel(
                Event.ShowToast(R.string.password_must_be_at_least_8_characters_long)
            )
        } else {
            // The keyboard is hidden only once input passes validation.
            sendEventToChannel(Event.HideSoftwareKeyboard)
            turnOnActionScope.launch(Dispatchers.IO) {
                // Values are read when the coroutine runs, not when the button is clicked.
                val configuration = WifiHotspotConfiguration(ssid.value, password.value)
                wifiHotspotManager.turnOn(newConfiguration = configuration)
            }
        }
    }

    /**
     * The view calls this with the outcome of the RequestLocationPermission event. On success,
     * turnOn is retried without a new configuration.
     */
    fun onLocationPermissionResult(success: Boolean) {
        if (success) {
            turnOnActionScope.launch(Dispatchers.IO) {
                wifiHotspotManager.turnOn()
            }
        } else {
            sendEventToChannel(
                Event.ShowToast(R.string.location_permission_is_not_granted)
            )
        }
    }

    /**
     * Called after the user accepts ShowHotspotInformationDialog. It passes isUserFamiliarWithFlow
     * = true when retrying turnOn.
     */
    fun onHotspotInformationDialogPositiveButtonClick() {
        turnOnActionScope.launch(Dispatchers.IO) {
            wifiHotspotManager.turnOn(isUserFamiliarWithFlow = true)
        }
    }
}

/**
 * Used only by onConfirmButtonClick's password check.
 */
private const val PASSWORD_MIN_ALLOWED_LENGTH = 8
