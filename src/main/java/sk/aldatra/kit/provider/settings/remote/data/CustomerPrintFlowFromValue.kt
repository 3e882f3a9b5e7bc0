/*
 * Turns a remote setting string into one CustomerPrint option by delegating to its companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class CustomerPrintFlowFromValue(
    private val receiver: RemoteSettingKey.CustomerPrint.Option.Companion
) : (String) -> RemoteSettingKey.CustomerPrint.Option {

    /**
     * This is a pure pass-through that keeps no state between calls.
     */
    override fun invoke(value: String): RemoteSettingKey.CustomerPrint.Option =
        receiver.fromValue(value)
}
