/*
 * Maps a string to a UsageMode option by delegating to the companion's fromValue, passing its
 * nullable result back to the caller unchanged.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class UsageModeFromValue(
    private val target: RemoteSettingKey.UsageMode.Option.Companion
) : Function1<String, RemoteSettingKey.UsageMode.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.UsageMode.Option? = target.fromValue(
        value
    )
}
