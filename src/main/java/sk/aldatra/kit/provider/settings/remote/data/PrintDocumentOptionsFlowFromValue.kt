/*
 * Adapts the PrintDocumentOptions option companion into a Function1 from string to option,
 * returning whatever fromValue yields, null included, without extra checks.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrintDocumentOptionsFlowFromValue(
    private val target: RemoteSettingKey.PrintDocumentOptions.Option.Companion
) : Function1<String, RemoteSettingKey.PrintDocumentOptions.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.PrintDocumentOptions.Option? = target.fromValue(
        value
    )
}
