/*
 * Adapts a vendor device API (APIProxy) to the DeviceEngine interface. It toggles hardware buttons
 * and the status bar, reads version strings, beeps, installs and uninstalls apps, and reboots. The
 * vendor engine is looked up once, on first use; if that lookup throws, the error is logged and
 * the engine stays null, so later calls return failures or null instead of throwing. The
 * callback-based install and uninstall calls are turned into suspend functions. Their integer
 * codes, and the one returned by reboot, are translated by Int.toAppOperationResult at the end.
 */
package sk.aldatra.kit.provider.platform.common.engine

import android.content.Context
import com.dorvovan.oaf.apiv3.APIProxy
import com.dorvovan.oaf.apiv3.OnAppOperatListener
import com.dorvovan.oaf.apiv3.platform.Platform
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class DorvoVanDeviceEngine(
    context: Context
) : DeviceEngine {

    private val log by lazy { Logging("DorvoVanDeviceEngine") }

    /**
     * Kotlin's lazy caches whatever the block returns, including null, so a failed lookup is not
     * retried for the life of this instance.
     */
    private val engine by lazy {
        try {
            // Passes the application context rather than the caller's context, so the vendor
            // engine never receives a shorter-lived Activity context.
            APIProxy.getDeviceEngine(context.applicationContext)
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get DorvoVan device engine.") }
            null
        }
    }

    override val isRebootBySdkSupported: Boolean
        get() = true

    /**
     * Configs are applied in the order given, so if two entries set the same control, the later
     * one wins. An exception partway through leaves the earlier settings applied and returns
     * FAILED.
     */
    override fun setPlatformConfig(vararg platformConfigs: PlatformConfig): PlatformResult {
        // The return inside let leaves the whole function, so the final FAILED is reached only
        // when the engine or its platform is null, and that case is not logged.
        engine?.platform?.let { platform ->
            return try {
                platformConfigs.forEach { platformConfig ->
                    when (platformConfig) {
                        is PlatformConfig.Buttons -> {
                            // Each flag calls either enable or disable, so every control ends in
                            // the requested state whatever its previous state was.
                            if (platformConfig.homeEnabled) {
                                platform.enableHomeButton()
                            } else {
                                platform.disableHomeButton()
                            }
                            if (platformConfig.recentEnabled) {
                                platform.enableTaskButton()
                            } else {
                                platform.disableTaskButton()
                            }
                            if (platformConfig.powerEnabled) {
                                platform.enablePowerButton()
                            } else {
                                platform.disablePowerButton()
                            }
                        }
                        is PlatformConfig.StatusBar -> {
                            // The status bar setting maps to the vendor's control bar calls.
                            if (platformConfig.enabled) {
                                platform.enableControlBar()
                            } else {
                                platform.disableControlBar()
                            }
                        }
                    }
                }
                PlatformResult.SUCCESS
            } catch (e: Exception) {
                log { Event.Error.Critical(e, "Failed to set DorvoVan platform config.") }
                PlatformResult.FAILED
            }
        }
        return PlatformResult.FAILED
    }

    override suspend fun getSdkVersion(): String? {
        return engine?.deviceInfo?.sdkVer
    }

    override suspend fun getAndroidVersion(): String? {
        return engine?.deviceInfo?.osVer
    }

    override suspend fun getFirmwareVersion(): String? {
        return engine?.deviceInfo?.firmWareFullVersion
    }

    /**
     * soundLength is passed to beep unchanged. Success is reported as soon as beep returns, with
     * no result from the beeper checked.
     */
    override suspend fun notifyWithSoundAlert(soundLength: Int): PlatformOperationResult {
        val deviceEngine = engine ?: return PlatformOperationResult.Failure.DeviceEngine.NotFound
        // A missing beeper gives SoundDeviceNotFound, which is distinct from the NotFound returned
        // when the whole engine is missing.
        deviceEngine.beeper?.let { beeper ->
            beeper.beep(soundLength)
            return PlatformOperationResult.Success
        }
        return PlatformOperationResult.Failure.DeviceEngine.SoundDeviceNotFound
    }

    override suspend fun installApp(path: Path): PlatformOperationResult {
        return performPlatformOperation { installOrUpdateAppSuspending(platform = it, path = path) }
    }

    /**
     * Updating uses the same vendor install call as installApp, so both return the same result
     * codes.
     */
    override suspend fun updateApp(path: Path): PlatformOperationResult {
        return performPlatformOperation { installOrUpdateAppSuspending(platform = it, path = path) }
    }

    override suspend fun uninstallApp(packageName: String): PlatformOperationResult {
        return performPlatformOperation { uninstallAppSuspending(platform = it, packageName = packageName) }
    }

    /**
     * rebootDevice returns an integer code directly, which goes through the same mapping as
     * install codes, so 0 becomes Success.
     */
    override suspend fun reboot(): PlatformOperationResult {
        return performPlatformOperation { it.rebootDevice().toAppOperationResult() }
    }

    private suspend fun installOrUpdateAppSuspending(
        platform: Platform,
        path: Path
    ): PlatformOperationResult {
        // The caller stays suspended until the vendor invokes the listener. The path is passed to
        // the vendor as its string form.
        return suspendCoroutine { cont ->
            platform.installApp(
                path.toString(),
                OnAppOperatListener { errorCode ->
                    cont.resume(errorCode.toAppOperationResult())
                }
            )
        }
    }

    private suspend fun uninstallAppSuspending(
        platform: Platform,
        packageName: String
    ): PlatformOperationResult {
        // Works like the install wrapper, but codes in the uninstall range map to Uninstallation
        // failures.
        return suspendCoroutine { cont ->
            platform.uninstallApp(
                packageName,
                OnAppOperatListener { errorCode ->
                    cont.resume(errorCode.toAppOperationResult())
                }
            )
        }
    }

    /**
     * Shared by install, update, uninstall and reboot. It distinguishes a missing engine
     * (NotFound) from an engine without a platform (PlatformNotFound), and runs the operation only
     * when both are present.
     */
    private suspend fun performPlatformOperation(
        operation: suspend (platform: Platform) -> PlatformOperationResult,
    ): PlatformOperationResult {
        return engine?.let { deviceEngine ->
            deviceEngine.platform?.let { platform ->
                operation(platform)
            } ?: PlatformOperationResult.Failure.DeviceEngine.PlatformNotFound
        } ?: PlatformOperationResult.Failure.DeviceEngine.NotFound
    }
}

/**
 * Helper function for converting an integer result code into a PlatformOperationResult.
 */
internal fun Int.toAppOperationResult(): PlatformOperationResult = when (this) {
    -2 -> PlatformOperationResult.Failure.FileNotFound
    in -20111..-20100 -> when (this) {
        -20110 -> PlatformOperationResult.Failure.Installation.ReplaceDeleteFailed
        -20109 -> PlatformOperationResult.Failure.Installation.MissingSharedLibrary
        -20108 -> PlatformOperationResult.Failure.Installation.SharedUserIncompatible
        -20107 -> PlatformOperationResult.Failure.Installation.UpdateIncompatible
        -20106 -> PlatformOperationResult.Failure.Installation.NoSharedUser
        -20105 -> PlatformOperationResult.Failure.Installation.DuplicatePackage
        -20104 -> PlatformOperationResult.Failure.Installation.InsufficientStorage
        -20103 -> PlatformOperationResult.Failure.Installation.InvalidUri
        -20102 -> PlatformOperationResult.Failure.Installation.InvalidAppPackage
        -20101 -> PlatformOperationResult.Failure.Installation.AlreadyExists
        -20100 -> PlatformOperationResult.Failure.Installation.BaseError
        -20111 -> PlatformOperationResult.Failure.Installation.Dexopt
        else -> PlatformOperationResult.Failure.General(this)
    }
    in -20205..-20200 -> when (this) {
        -20205 -> PlatformOperationResult.Failure.Uninstallation.Aborted
        -20204 -> PlatformOperationResult.Failure.Uninstallation.OwnerBlocked
        -20203 -> PlatformOperationResult.Failure.Uninstallation.UserRestricted
        -20202 -> PlatformOperationResult.Failure.Uninstallation.DevicePolicyManager
        -20201 -> PlatformOperationResult.Failure.Uninstallation.InternalError
        -20200 -> PlatformOperationResult.Failure.Uninstallation.BaseError
        else -> PlatformOperationResult.Failure.General(this)
    }
    // Example: rebootDevice returning 0 gives Success, -20103 falls in the install range and gives
    // InvalidUri, and -5 matches no branch and gives General(-5).
    0 -> PlatformOperationResult.Success
    else -> PlatformOperationResult.Failure.General(this)
}
