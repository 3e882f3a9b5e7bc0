/*
 * Maps stored setting text to a LoggingLevel option through fromValue, so it can serve as a
 * RemoteSettingFlowMap transform.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class LoggingLevelFlowOptionMapper :
    (String) -> RemoteSettingKey.LoggingLevel.Option {
    override fun invoke(it: String): RemoteSettingKey.LoggingLevel.Option =
        RemoteSettingKey.LoggingLevel.Option.fromValue(it)
}
