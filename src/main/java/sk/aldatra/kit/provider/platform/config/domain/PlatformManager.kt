package sk.aldatra.kit.provider.platform.config.domain

import android.os.RemoteException
import kotlinx.coroutines.flow.Flow
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Interface for managing platform-specific APIs and configurations.
 */
interface PlatformManager {

    /**
     * Set the various system flags, such as enabling or disabling the buttons or the devices status bar/drop down panel.
     */
    suspend fun setPlatformConfig(vararg platformConfigs: PlatformConfig): PlatformResult

    /**
     * Installs an APK from the specified path.
     */
    fun installApp(path: Path): Flow<Resource<Unit, FailureType.Platform>>

    /**
     * Updates an application with the APK at the specified path.
     */
    fun updateApp(path: Path): Flow<Resource<Unit, FailureType.Platform>>

    /**
     * Uninstalls an app by its package name.
     */
    fun uninstallApp(packageName: String): Flow<Resource<Unit, FailureType.Platform>>

    /**
     * Sends a notification with a sound alert.
     *
     * @param soundLength length of the sound in milliseconds.
     */
    @Throws(UnsupportedOperationException::class, RemoteException::class)
    suspend fun notifyWithSoundAlert(soundLength: Int = 500)

    /**
     * Checks if the device supports software rebooting.
     */
    fun isRebootBySdkSupported(): Boolean

    /**
     * Reboots the device software-wise.
     */
    suspend fun rebootDevice(): PlatformOperationResult
}
