/*
 * Wraps the PrinterType option companion as a string-to-option function, handing each string to
 * fromValue and returning its option or null.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrinterTypeFlowFromValue(
    private val target: RemoteSettingKey.PrinterType.Option.Companion
) : Function1<String, RemoteSettingKey.PrinterType.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.PrinterType.Option? = target.fromValue(
        value
    )
}
