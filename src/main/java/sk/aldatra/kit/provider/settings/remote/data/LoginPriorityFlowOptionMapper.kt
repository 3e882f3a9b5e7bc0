/*
 * Maps stored setting text to a LoginPriority option through fromValue, so it can serve as a
 * RemoteSettingFlowMap transform.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class LoginPriorityFlowOptionMapper :
    (String) -> RemoteSettingKey.LoginPriority.Option {
    override fun invoke(it: String): RemoteSettingKey.LoginPriority.Option =
        RemoteSettingKey.LoginPriority.Option.fromValue(it)
}
