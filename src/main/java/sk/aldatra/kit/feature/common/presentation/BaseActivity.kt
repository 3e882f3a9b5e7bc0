/*
 * Subclasses extend this activity to share behavior set up in onCreate: a USB printer device
 * search driven by settings, a view model registered as a lifecycle observer, and collection of
 * the always-on display setting. That setting toggles the keep-screen-on window flag. System bars
 * are hidden again after every emission of the setting and every time the window regains focus.
 */
package sk.aldatra.kit.feature.common.presentation

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@AndroidEntryPoint(AppCompatActivity::class)
open class BaseActivity : Hilt_BaseActivity() {

    @Inject
    internal lateinit var remoteSettingsRepository: RemoteSettingsRepository

    @Inject
    internal lateinit var usbRs232DeviceManager: UsbRs232DeviceManager

    private val viewModel: BaseActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This call has to come after super.onCreate, because the generated Hilt base class
        // injects the lateinit fields there; reading them earlier throws.
        observePrinterTypeAndSearchUsbDevices(remoteSettingsRepository, usbRs232DeviceManager)

        // Registering the view model lets it run initialization on each onResume. It is removed
        // again in onDestroy.
        this.lifecycle.addObserver(viewModel)

        viewModel.displayAlwaysOn
            .onEach { displayAlwaysOn ->
                if (displayAlwaysOn) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                this.hideSystemBars()
            }
            .launchIn(this.lifecycleScope)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Focus comes back, for example, when a dialog closes, so the bars are hidden again
            // each time that happens.
            this.hideSystemBars()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.lifecycle.removeObserver(viewModel)
    }
}
