/*
 * Converts a string into a ScannerInput option via the companion's fromValue, leaving callers to
 * handle a null result for strings that match nothing.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class ScannerInputFromValue(
    private val target: RemoteSettingKey.ScannerInput.Option.Companion
) : Function1<String, RemoteSettingKey.ScannerInput.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.ScannerInput.Option? = target.fromValue(
        value
    )
}
