/*
 * A callable wrapper that reports whether the platform manager supports rebooting through the SDK.
 */
package sk.aldatra.kit.provider.platform.config.domain.usecase

import sk.aldatra.kit.provider.platform.config.domain.PlatformManager

class IsRebootBySdkSupported(
    private val platformManager: PlatformManager
) {

    operator fun invoke() = platformManager.isRebootBySdkSupported()

}
