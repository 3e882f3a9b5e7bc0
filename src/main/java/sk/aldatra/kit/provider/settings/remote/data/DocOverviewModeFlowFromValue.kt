/*
 * Resolves a remote setting string to one DocOverviewMode option through the option's companion.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class DocOverviewModeFlowFromValue(
    private val receiver: RemoteSettingKey.DocOverviewMode.Option.Companion
) : (String) -> RemoteSettingKey.DocOverviewMode.Option {

    /**
     * The string reaches fromValue exactly as received.
     */
    override fun invoke(value: String): RemoteSettingKey.DocOverviewMode.Option =
        receiver.fromValue(value)
}
