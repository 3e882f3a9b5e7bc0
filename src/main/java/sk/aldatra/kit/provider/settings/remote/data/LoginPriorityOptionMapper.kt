/*
 * Converts setting text into a LoginPriority option by delegating to fromValue, and fits any
 * (String) -> value transform slot.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class LoginPriorityOptionMapper :
    (String) -> RemoteSettingKey.LoginPriority.Option {
    override fun invoke(it: String): RemoteSettingKey.LoginPriority.Option =
        RemoteSettingKey.LoginPriority.Option.fromValue(it)
}
