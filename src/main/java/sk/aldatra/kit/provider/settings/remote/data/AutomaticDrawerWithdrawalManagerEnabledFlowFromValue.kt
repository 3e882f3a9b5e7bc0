/*
 * Converts a remote setting string into a set of AutomaticDrawerWithdrawalManagerEnabled options
 * by delegating to the injected key.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class AutomaticDrawerWithdrawalManagerEnabledFlowFromValue(
    private val receiver: RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled
) : (String) -> Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option> {

    /**
     * Returns fromValue's set unchanged; no filtering or defaulting happens here.
     */
    override fun invoke(value: String): Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option> =
        receiver.fromValue(value)
}
