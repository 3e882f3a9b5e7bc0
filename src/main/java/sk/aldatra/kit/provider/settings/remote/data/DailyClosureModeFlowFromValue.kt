/*
 * Resolves a remote setting string to a single DailyClosureMode option through the option's
 * companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class DailyClosureModeFlowFromValue(
    private val receiver: RemoteSettingKey.DailyClosureMode.Option.Companion
) : (String) -> RemoteSettingKey.DailyClosureMode.Option {

    /**
     * Whatever fromValue returns is passed back unchanged.
     */
    override fun invoke(value: String): RemoteSettingKey.DailyClosureMode.Option =
        receiver.fromValue(value)
}
