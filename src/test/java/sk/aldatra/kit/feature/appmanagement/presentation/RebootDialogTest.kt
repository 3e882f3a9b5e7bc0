/*
 * Tests the reboot dialog flow of BaseAppManagementViewModel. The platform manager it uses comes
 * from PlatformModule under Robolectric, and the test expects that manager to report no SDK
 * reboot. ScreenViewModel only exposes the current rebootDialogUiState value as dialog. The
 * expected sequence is: Hidden at first, Shown.Informational after showRebootDialog, and
 * onFinishActivityTriggered true after the dialog's button is clicked and the main looper is
 * idled.
 */
package sk.aldatra.kit.feature.appmanagement.presentation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase
import sk.aldatra.kit.provider.platform.di.PlatformModule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RebootDialogTest {

    /** Reads the dialog state that the app management screens render. */
    private class ScreenViewModel(
        isRebootBySdkSupported: IsRebootBySdkSupported,
        rebootDeviceUseCase: RebootDeviceUseCase,
    ) : BaseAppManagementViewModel(isRebootBySdkSupported, rebootDeviceUseCase) {
        /**
         * A getter, so each read returns the state at that moment, not at construction.
         */
        val dialog get() = rebootDialogUiState.value
    }

    @Test
    fun deviceWithoutSdkRebootAsksTheUserAndTheButtonClosesTheScreen() {
        val platformManager = PlatformModule.providePlatformManager(ApplicationProvider.getApplicationContext())
        // Both use cases share the one platform manager, so they see the same device capabilities.
        val viewModel = ScreenViewModel(IsRebootBySdkSupported(platformManager), RebootDeviceUseCase(platformManager))
        assertEquals(RebootDialogUiState.Hidden, viewModel.dialog)

        viewModel.showRebootDialog()
        assertEquals(RebootDialogUiState.Shown.Informational, viewModel.dialog)
        assertFalse(viewModel.onFinishActivityTriggered.value)

        viewModel.onRebootDialogButtonClick()
        // Lets any work the click queued on the main looper finish before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.onFinishActivityTriggered.value)
    }
}
