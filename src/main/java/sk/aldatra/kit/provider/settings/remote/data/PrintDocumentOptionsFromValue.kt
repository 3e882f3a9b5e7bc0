/*
 * Maps a string to a PrintDocumentOptions option by calling the companion's fromValue; the
 * nullable return lets strings that match no option come back as null.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrintDocumentOptionsFromValue(
    private val target: RemoteSettingKey.PrintDocumentOptions.Option.Companion
) : Function1<String, RemoteSettingKey.PrintDocumentOptions.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.PrintDocumentOptions.Option? = target.fromValue(
        value
    )
}
