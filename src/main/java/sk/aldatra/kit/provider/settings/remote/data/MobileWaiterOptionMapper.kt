/*
 * Converts setting text into a MobileWaiter option by delegating to fromValue, and fits any
 * (String) -> value transform slot.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class MobileWaiterOptionMapper :
    (String) -> RemoteSettingKey.MobileWaiter.Option {
    override fun invoke(it: String): RemoteSettingKey.MobileWaiter.Option =
        RemoteSettingKey.MobileWaiter.Option.fromValue(it)
}
