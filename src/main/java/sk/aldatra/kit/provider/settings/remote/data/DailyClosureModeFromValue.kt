/*
 * Maps a setting string to a DailyClosureMode option via the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Usable wherever a (String) -> Option function is expected.
 */
internal class DailyClosureModeFromValue(
    private val receiver: RemoteSettingKey.DailyClosureMode.Option.Companion
) : (String) -> RemoteSettingKey.DailyClosureMode.Option {

    override fun invoke(value: String): RemoteSettingKey.DailyClosureMode.Option =
        receiver.fromValue(value)
}
