/*
 * Maps a setting string to a DocOverviewMode option using the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Callable like a lambda because it implements the function type.
 */
internal class DocOverviewModeFromValue(
    private val receiver: RemoteSettingKey.DocOverviewMode.Option.Companion
) : (String) -> RemoteSettingKey.DocOverviewMode.Option {

    override fun invoke(value: String): RemoteSettingKey.DocOverviewMode.Option =
        receiver.fromValue(value)
}
