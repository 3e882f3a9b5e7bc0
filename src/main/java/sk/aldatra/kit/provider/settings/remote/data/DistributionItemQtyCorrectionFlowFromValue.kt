/*
 * Converts a remote setting string into a single DistributionItemQtyCorrection option by
 * delegating to that option's companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class DistributionItemQtyCorrectionFlowFromValue(
    private val receiver: RemoteSettingKey.DistributionItemQtyCorrection.Option.Companion
) : (String) -> RemoteSettingKey.DistributionItemQtyCorrection.Option {

    /**
     * Adds no parsing logic of its own.
     */
    override fun invoke(value: String): RemoteSettingKey.DistributionItemQtyCorrection.Option =
        receiver.fromValue(value)
}
