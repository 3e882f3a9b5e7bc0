/*
 * Resolves a remote setting string to one DistributionDesignation option by forwarding it to the
 * option's companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class DistributionDesignationFlowFromValue(
    private val receiver: RemoteSettingKey.DistributionDesignation.Option.Companion
) : (String) -> RemoteSettingKey.DistributionDesignation.Option {

    /**
     * Returns fromValue's result untouched.
     */
    override fun invoke(value: String): RemoteSettingKey.DistributionDesignation.Option =
        receiver.fromValue(value)
}
