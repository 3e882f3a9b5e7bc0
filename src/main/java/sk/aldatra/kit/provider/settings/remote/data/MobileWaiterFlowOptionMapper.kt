/*
 * Maps stored setting text to a MobileWaiter option through fromValue, so it can serve as a
 * RemoteSettingFlowMap transform.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class MobileWaiterFlowOptionMapper :
    (String) -> RemoteSettingKey.MobileWaiter.Option {
    override fun invoke(it: String): RemoteSettingKey.MobileWaiter.Option =
        RemoteSettingKey.MobileWaiter.Option.fromValue(it)
}
