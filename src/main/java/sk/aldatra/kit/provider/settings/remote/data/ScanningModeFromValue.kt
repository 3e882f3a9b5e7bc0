/*
 * Turns a string into a ScanningMode option by calling the companion's fromValue; the result,
 * possibly null, is returned unchanged with no default applied.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class ScanningModeFromValue(
    private val target: RemoteSettingKey.ScanningMode.Option.Companion
) : Function1<String, RemoteSettingKey.ScanningMode.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.ScanningMode.Option? = target.fromValue(
        value
    )
}
