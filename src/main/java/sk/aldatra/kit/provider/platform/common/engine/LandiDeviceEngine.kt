/*
 * Implements the device engine for Landi terminals by asking LandiDevice, with the Android
 * context, for device info, a beeper or a device manager on each call. A missing helper becomes a
 * specific failure. Configuration, SDK version and app install, update and uninstall are answered
 * without touching the device.
 */
package sk.aldatra.kit.provider.platform.common.engine

import android.content.Context
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.sdk.landi.LandiDevice

internal class LandiDeviceEngine(
    private val context: Context,
) : DeviceEngine {

    /**
     * The logger is built only on first use, which here is only a failed reboot.
     */
    private val log by lazy { Logging("LandiDeviceEngine") }

    override val isRebootBySdkSupported: Boolean = true

    override fun setPlatformConfig(
        vararg platformConfigs: PlatformConfig,
    ): PlatformResult {
        // Every config is ignored, including an empty argument list.
        return PlatformResult.UNSUPPORTED_ON_THIS_PLATFORM
    }

    override suspend fun getSdkVersion(): String? {
        return null
    }

    override suspend fun getAndroidVersion(): String? {
        // Device info is fetched again on each call, and null info gives a null version.
        return LandiDevice.getDeviceInfo(context)?.androidOSVersion
    }

    override suspend fun getFirmwareVersion(): String? {
        return LandiDevice.getDeviceInfo(context)?.firmwareVersion
    }

    override suspend fun notifyWithSoundAlert(soundLength: Int): PlatformOperationResult {
        val beeper = LandiDevice.getBeeper(context)
            ?: return PlatformOperationResult.Failure.DeviceEngine.SoundDeviceNotFound
        // The beep call's result is discarded. Success follows whenever a beeper exists and the
        // call returns, while any exception from startBeep reaches the caller uncaught.
        return beeper.startBeep(soundLength)
            .let { PlatformOperationResult.Success }
    }

    override suspend fun installApp(path: Path): PlatformOperationResult {
        return PlatformOperationResult.Failure.DeviceEngine.Unsupported
    }

    override suspend fun updateApp(path: Path): PlatformOperationResult {
        return PlatformOperationResult.Failure.DeviceEngine.Unsupported
    }

    override suspend fun uninstallApp(packageName: String): PlatformOperationResult {
        return PlatformOperationResult.Failure.DeviceEngine.Unsupported
    }

    override suspend fun reboot(): PlatformOperationResult {
        val deviceManager = LandiDevice.getDeviceManager(context)
            ?: return PlatformOperationResult.Failure.DeviceEngine.NotFound
        return try {
            deviceManager.reboot()
            PlatformOperationResult.Success
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to reboot device.") }
            // The exception message may be null and is passed through unchanged.
            PlatformOperationResult.Failure.General(message = e.message)
        }
    }
}
