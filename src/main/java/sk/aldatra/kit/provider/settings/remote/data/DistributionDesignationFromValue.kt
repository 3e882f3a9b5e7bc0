/*
 * Maps a setting string to a DistributionDesignation option via the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Can be passed straight to code expecting a (String) -> Option parser.
 */
internal class DistributionDesignationFromValue(
    private val receiver: RemoteSettingKey.DistributionDesignation.Option.Companion
) : (String) -> RemoteSettingKey.DistributionDesignation.Option {

    override fun invoke(value: String): RemoteSettingKey.DistributionDesignation.Option =
        receiver.fromValue(value)
}
