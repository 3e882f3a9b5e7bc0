/*
 * Converts setting text into a LoggingLevel option by delegating to fromValue, and fits any
 * (String) -> value transform slot.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class LoggingLevelOptionMapper :
    (String) -> RemoteSettingKey.LoggingLevel.Option {
    override fun invoke(it: String): RemoteSettingKey.LoggingLevel.Option =
        RemoteSettingKey.LoggingLevel.Option.fromValue(it)
}
