/*
 * Maps a setting string to a DistributionItemQtyCorrection option via the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Holds only the immutable companion reference, so calls don't affect each other.
 */
internal class DistributionItemQtyCorrectionFromValue(
    private val receiver: RemoteSettingKey.DistributionItemQtyCorrection.Option.Companion
) : (String) -> RemoteSettingKey.DistributionItemQtyCorrection.Option {

    override fun invoke(value: String): RemoteSettingKey.DistributionItemQtyCorrection.Option =
        receiver.fromValue(value)
}
