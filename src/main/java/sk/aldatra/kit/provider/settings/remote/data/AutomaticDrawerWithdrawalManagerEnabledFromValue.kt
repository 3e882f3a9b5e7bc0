/*
 * Maps a setting string to AutomaticDrawerWithdrawalManagerEnabled options via the key's
 * fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Implementing the function type lets callers invoke an instance directly, like a lambda.
 */
internal class AutomaticDrawerWithdrawalManagerEnabledFromValue(
    private val receiver: RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled
) : (String) -> Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option> {

    override fun invoke(value: String): Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option> =
        receiver.fromValue(value)
}
