/*
 * Wraps the ScannerInput option companion as a string-to-option function; every call forwards to
 * fromValue and returns its nullable result as is.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class ScannerInputFlowFromValue(
    private val target: RemoteSettingKey.ScannerInput.Option.Companion
) : Function1<String, RemoteSettingKey.ScannerInput.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.ScannerInput.Option? = target.fromValue(
        value
    )
}
