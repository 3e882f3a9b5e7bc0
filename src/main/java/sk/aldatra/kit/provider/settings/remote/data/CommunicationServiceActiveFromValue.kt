/*
 * Maps a setting string to one CommunicationServiceActive option using the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * The companion is supplied at construction instead of being referenced statically.
 */
internal class CommunicationServiceActiveFromValue(
    private val receiver: RemoteSettingKey.CommunicationServiceActive.Option.Companion
) : (String) -> RemoteSettingKey.CommunicationServiceActive.Option {

    override fun invoke(value: String): RemoteSettingKey.CommunicationServiceActive.Option =
        receiver.fromValue(value)
}
