/*
 * Adapts the ScanningMode option companion into a Function1 that forwards each string to fromValue
 * and returns a ScanningMode option or null.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class ScanningModeFlowFromValue(
    private val target: RemoteSettingKey.ScanningMode.Option.Companion
) : Function1<String, RemoteSettingKey.ScanningMode.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.ScanningMode.Option? = target.fromValue(
        value
    )
}
