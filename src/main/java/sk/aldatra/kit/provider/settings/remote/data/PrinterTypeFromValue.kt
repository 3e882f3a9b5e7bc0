/*
 * Converts a string to a PrinterType option through the companion's fromValue, passing a null
 * result straight back so callers must handle it.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrinterTypeFromValue(
    private val target: RemoteSettingKey.PrinterType.Option.Companion
) : Function1<String, RemoteSettingKey.PrinterType.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.PrinterType.Option? = target.fromValue(
        value
    )
}
