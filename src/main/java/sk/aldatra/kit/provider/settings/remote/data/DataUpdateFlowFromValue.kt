/*
 * Converts a remote setting string into one DataUpdate option by delegating to its companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class DataUpdateFlowFromValue(
    private val receiver: RemoteSettingKey.DataUpdate.Option.Companion
) : (String) -> RemoteSettingKey.DataUpdate.Option {

    /**
     * No validation happens here.
     */
    override fun invoke(value: String): RemoteSettingKey.DataUpdate.Option =
        receiver.fromValue(value)
}
