/*
 * Exposes device-platform operations by delegating each one to the injected DeviceEngine. Config,
 * sound, reboot-support and reboot calls pass straight through. Install, update and uninstall are
 * wrapped in cold flows. Each of these flows emits Loading, runs the engine call, logs the
 * outcome, then emits the converted result.
 */
package sk.aldatra.kit.provider.platform.config.data

import android.os.RemoteException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.platform.common.engine.DeviceEngine
import sk.aldatra.kit.provider.platform.config.domain.PlatformManager
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class PlatformManagerImpl(
    private val deviceEngine: DeviceEngine,
) : PlatformManager {

    /**
     * Built on first use. Callers pass a lambda that produces the Event rather than the Event
     * itself.
     */
    private val log: (() -> Event) -> Unit by lazy {
        Logging("PlatformManagerImpl")
    }

    override fun isRebootBySdkSupported(): Boolean =
        deviceEngine.isRebootBySdkSupported

    override suspend fun setPlatformConfig(vararg platformConfigs: PlatformConfig): PlatformResult =
        deviceEngine.setPlatformConfig(*platformConfigs)

    /**
     * Declares RemoteException so Java callers see it as a checked exception that the engine call
     * may let through.
     */
    @Throws(RemoteException::class)
    override suspend fun notifyWithSoundAlert(soundLength: Int) {
        deviceEngine.notifyWithSoundAlert(soundLength)
    }

    override fun installApp(path: Path): Flow<Resource<Unit, FailureType.Platform>> {
        // Cold flow: the engine install runs only when collected, and again on every new
        // collection. Collectors see exactly two values, Loading then the result.
        return flow {
            emit(Resource.Loading)

            val result = deviceEngine.installApp(path)

            log { Event.Info.Verbose("Install application result: $result") }

            // toResource maps the engine result into the Resource shape this interface returns.
            emit(result.toResource())
        }
    }

    override fun updateApp(path: Path): Flow<Resource<Unit, FailureType.Platform>> {
        return flow {
            emit(Resource.Loading)

            val result = deviceEngine.updateApp(path)

            log { Event.Info.Verbose("Update application result: $result") }

            emit(result.toResource())
        }
    }

    override fun uninstallApp(packageName: String): Flow<Resource<Unit, FailureType.Platform>> {
        return flow {
            emit(Resource.Loading)

            val result = deviceEngine.uninstallApp(packageName)

            log { Event.Info.Verbose("Uninstall application result: $result") }

            emit(result.toResource())
        }
    }

    override suspend fun rebootDevice(): PlatformOperationResult =
        deviceEngine.reboot()

}
