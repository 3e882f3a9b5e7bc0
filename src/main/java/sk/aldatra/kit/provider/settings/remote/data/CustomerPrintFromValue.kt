/*
 * Maps a setting string to a CustomerPrint option via the companion's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Keeps only the companion, so one instance serves any number of calls.
 */
internal class CustomerPrintFromValue(
    private val receiver: RemoteSettingKey.CustomerPrint.Option.Companion
) : (String) -> RemoteSettingKey.CustomerPrint.Option {

    override fun invoke(value: String): RemoteSettingKey.CustomerPrint.Option =
        receiver.fromValue(value)
}
