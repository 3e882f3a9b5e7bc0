/*
 * Maps a setting string to a DataUpdate option using the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Acts as a function value, callable as instance(value).
 */
internal class DataUpdateFromValue(
    private val receiver: RemoteSettingKey.DataUpdate.Option.Companion
) : (String) -> RemoteSettingKey.DataUpdate.Option {

    override fun invoke(value: String): RemoteSettingKey.DataUpdate.Option =
        receiver.fromValue(value)
}
