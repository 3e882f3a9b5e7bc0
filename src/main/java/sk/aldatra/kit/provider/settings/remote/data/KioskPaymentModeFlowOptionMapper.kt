/*
 * Maps stored setting text to a KioskPaymentMode option through fromValue, so it can serve as a
 * RemoteSettingFlowMap transform.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class KioskPaymentModeFlowOptionMapper :
    (String) -> RemoteSettingKey.KioskPaymentMode.Option {
    override fun invoke(it: String): RemoteSettingKey.KioskPaymentMode.Option =
        RemoteSettingKey.KioskPaymentMode.Option.fromValue(it)
}
