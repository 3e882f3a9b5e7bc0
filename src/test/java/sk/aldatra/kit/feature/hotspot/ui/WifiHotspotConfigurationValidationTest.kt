/*
 * Drives the hotspot configuration dialog's view model with typed SSID and password values. It
 * checks which event the view model emits on confirm and whether the manager is asked to turn the
 * hotspot on. RecordingManager answers every WifiHotspotManager member with a fixed value and
 * captures the configuration passed to turnOn. Each test goes through confirm, which sets both
 * fields, clicks confirm, runs the main looper and then waits for the first event.
 */
package sk.aldatra.kit.feature.hotspot.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import sk.aldatra.kit.feature.hotspot.R
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WifiHotspotConfigurationValidationTest {

    /** Records what the dialog asks the manager to turn on. */
    private class RecordingManager : WifiHotspotManager {
        /**
         * Completes at most once, with the configuration handed to turnOn; staying incomplete is
         * how a test shows that turnOn was never called.
         */
        val turnedOnWith = CompletableDeferred<WifiHotspotConfiguration?>()
        override val configuration = WifiHotspotConfiguration("Shop", "")
        override val event = MutableSharedFlow<WifiHotspotManager.Event>()
        override val state = MutableStateFlow<WifiHotspotManager.State>(WifiHotspotManager.State.Disabled)
        override val isAutoStartEnabled = false
        override val isDeviceSupported = true
        override val isInLegacyMode = false
        override fun turnOff() = Unit
        override suspend fun turnOn(
            newConfiguration: WifiHotspotConfiguration?,
            isUserFamiliarWithFlow: Boolean,
            callback: ((WifiHotspotManager.State, WifiHotspotManager.Event?) -> Unit)?,
        ) {
            turnedOnWith.complete(newConfiguration)
        }
    }

    private val manager = RecordingManager()
    /**
     * JUnit makes a new instance of the test class for each test, so each test gets its own
     * manager and view model with no earlier event or turnOn call.
     */
    private val viewModel = WifiHotspotConfigurationDialogFragmentViewModel(ApplicationProvider.getApplicationContext(), manager)

    private fun confirm(ssid: String, password: String): BaseWifiHotspotConfigurationViewModel.Event = runBlocking {
        viewModel.ssid.value = ssid
        viewModel.password.value = password
        viewModel.onConfirmButtonClick()
        // Runs the work the click posted to the main looper. The event is emitted here, before
        // first() subscribes, so eventsFlow must keep it until it is collected.
        shadowOf(Looper.getMainLooper()).idle()
        withTimeout(5_000) { viewModel.eventsFlow.first() }
    }

    @Test
    fun shortPasswordIsRejectedAndHotspotStaysOff() {
        assertEquals(
            BaseWifiHotspotConfigurationViewModel.Event.ShowToast(R.string.password_must_be_at_least_8_characters_long),
            confirm("Shop", "1234567"),
        )
        assertFalse(manager.turnedOnWith.isCompleted)
    }

    @Test
    fun emptySsidIsRejectedFirst() {
        // Both inputs are invalid here: the SSID is empty and the password has one character.
        // Getting the SSID message shows that the SSID check runs before the password check.
        assertEquals(
            BaseWifiHotspotConfigurationViewModel.Event.ShowToast(R.string.access_point_name_cannot_be_empty),
            confirm("", "1"),
        )
    }

    @Test
    fun eightCharacterPasswordTurnsHotspotOnWithTheTypedConfiguration() {
        // Seven characters are rejected in the first test and eight pass here, so a password of
        // exactly 8 characters is accepted.
        assertEquals(BaseWifiHotspotConfigurationViewModel.Event.HideSoftwareKeyboard, confirm("Shop 1", "12345678"))
        val applied = runBlocking { withTimeout(5_000) { manager.turnedOnWith.await() } }
        assertEquals(WifiHotspotConfiguration("Shop 1", "12345678"), applied)
    }
}
