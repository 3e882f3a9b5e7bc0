/*
 * Parses a remote setting string into AutomaticDrawerWithdrawalEnabled options by forwarding it to
 * the injected key.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class AutomaticDrawerWithdrawalEnabledFlowFromValue(
    private val receiver: RemoteSettingKey.AutomaticDrawerWithdrawalEnabled
) : (String) -> Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> {

    /**
     * Adds no checks; all parsing rules live in receiver.fromValue.
     */
    override fun invoke(value: String): Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> =
        receiver.fromValue(value)
}
