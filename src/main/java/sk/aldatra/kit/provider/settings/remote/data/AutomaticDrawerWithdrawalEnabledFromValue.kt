/*
 * Maps a setting string to AutomaticDrawerWithdrawalEnabled options via the key's fromValue.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Because it is a (String) -> Set function, it fits anywhere a parser lambda is expected.
 */
internal class AutomaticDrawerWithdrawalEnabledFromValue(
    private val receiver: RemoteSettingKey.AutomaticDrawerWithdrawalEnabled
) : (String) -> Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> {

    override fun invoke(value: String): Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> =
        receiver.fromValue(value)
}
