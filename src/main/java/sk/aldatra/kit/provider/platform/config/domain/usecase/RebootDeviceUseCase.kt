/*
 * Logs a verbose entry, then delegates the reboot to PlatformManager and returns its
 * PlatformOperationResult unchanged.
 */
package sk.aldatra.kit.provider.platform.config.domain.usecase

import sk.aldatra.kit.provider.platform.config.domain.PlatformManager
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class RebootDeviceUseCase(
    private val platformManager: PlatformManager,
) {

    /**
     * The logger is built on first use, not when the use case is constructed.
     */
    private val log by lazy { Logging("RebootDeviceUseCase") }

    suspend operator fun invoke(): PlatformOperationResult {
        log { Event.Info.Verbose("Rebooting device.") }
        return platformManager.rebootDevice()
    }
}
