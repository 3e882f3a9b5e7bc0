/*
 * Resolves a remote setting string to a single CommunicationServiceActive option through that
 * option's companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class CommunicationServiceActiveFlowFromValue(
    private val receiver: RemoteSettingKey.CommunicationServiceActive.Option.Companion
) : (String) -> RemoteSettingKey.CommunicationServiceActive.Option {

    /**
     * How unknown values are handled is decided entirely by the companion's fromValue.
     */
    override fun invoke(value: String): RemoteSettingKey.CommunicationServiceActive.Option =
        receiver.fromValue(value)
}
