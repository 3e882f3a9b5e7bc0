/*
 * Helpers for activities: one puts the window into full-screen immersive mode, and the other
 * watches the printer type setting and starts a USB serial device search whenever the USB option
 * is emitted.
 */
package sk.aldatra.kit.feature.common.presentation

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

fun Activity.hideSystemBars() {
    val controller = WindowCompat.getInsetsController(this.window, this.window.decorView)
    // Bars hidden this way reappear briefly after a swipe from the screen edge, then hide again on
    // their own.
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
    // Content is laid out edge to edge rather than inset by the hidden bars.
    WindowCompat.setDecorFitsSystemWindows(this.window, false)
}

fun AppCompatActivity.observePrinterTypeAndSearchUsbDevices(
    remoteSettingsRepository: RemoteSettingsRepository,
    usbRs232DeviceManager: UsbRs232DeviceManager,
) {
    remoteSettingsRepository.printerTypeFlow
        .filter { it == RemoteSettingKey.PrinterType.Option.USB_ANDROID }
        .onEach {
            // This runs on every matching emission, so each repeated USB value starts another
            // search. Collection stops when the activity's lifecycle scope is cancelled.
            usbRs232DeviceManager.searchForCompatibleUsbSerialDevices(this)
        }
        .launchIn(this.lifecycleScope)
}
