/*
 * Implements the device engine as a fixed stub. Every app and device operation returns
 * Failure.DeviceEngine.Unsupported, configuration returns UNSUPPORTED_ON_THIS_PLATFORM, SDK reboot
 * is reported as unsupported, and each version query returns the literal "unknown".
 */
package sk.aldatra.kit.provider.platform.common.engine

import kotlinx.io.files.Path

import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult

/**
 * Holds no state and takes no constructor arguments, so every instance behaves identically.
 */
class PaxDeviceEngine(
) : DeviceEngine {

    override val isRebootBySdkSupported: Boolean = false

    override fun setPlatformConfig(vararg platformConfigs: PlatformConfig): PlatformResult =
        PlatformResult.UNSUPPORTED_ON_THIS_PLATFORM

    override suspend fun notifyWithSoundAlert(soundLength: Int): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    override suspend fun installApp(path: Path): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    override suspend fun updateApp(path: Path): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    override suspend fun uninstallApp(packageName: String): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    override suspend fun reboot(): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    /**
     * No device query is made; the Android, firmware and SDK versions all come back as the same
     * string.
     */
    override suspend fun getAndroidVersion(): String = "unknown"

    override suspend fun getFirmwareVersion(): String = "unknown"

    override suspend fun getSdkVersion(): String = "unknown"

}
