/*
 * Declares the device operations the kit relies on: platform configuration, version queries,
 * reboot, sound alerts, and app install, update and removal. The companion picks a device-specific
 * implementation. Every call except setPlatformConfig suspends. Version queries return nullable
 * strings, while the other operations return result objects. notifyWithSoundAlert also declares
 * RemoteException.
 */
package sk.aldatra.kit.provider.platform.common.engine

import android.content.Context
import android.os.RemoteException
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult

interface DeviceEngine {

    // Platform config.

    fun setPlatformConfig(vararg platformConfigs: PlatformConfig): PlatformResult

    // Versions.

    suspend fun getAndroidVersion(): String?

    suspend fun getSdkVersion(): String?

    suspend fun getFirmwareVersion(): String?

    // Reboot.

    suspend fun reboot(): PlatformOperationResult

    val isRebootBySdkSupported: Boolean

    // Feedback.

    @Throws(RemoteException::class)
    suspend fun notifyWithSoundAlert(soundLength: Int): PlatformOperationResult

    // Apps.

    suspend fun installApp(path: Path): PlatformOperationResult

    suspend fun uninstallApp(packageName: String): PlatformOperationResult

    suspend fun updateApp(path: Path): PlatformOperationResult

    companion object {

        /**
         * Maps the current device value to its engine; Pax is the only engine built without a
         * context, and a new Device variant needs a branch here.
         */
        fun get(context: Context): DeviceEngine = when (val device = device) {
            is Device.DorvoVan -> DorvoVanDeviceEngine(context)
            is Device.Landi -> LandiDeviceEngine(context)
            is Device.Pax -> PaxDeviceEngine()
            is Device.OtherAndroid -> OtherAndroidDeviceEngine(context)
        }

    }
}
