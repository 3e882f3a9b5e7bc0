/*
 * Maps a string to a SaleScreenDefault option by delegating to the companion's fromValue,
 * returning its result unchanged, null included, with no fallback value.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class SaleScreenDefaultFromValue(
    private val target: RemoteSettingKey.SaleScreenDefault.Option.Companion
) : Function1<String, RemoteSettingKey.SaleScreenDefault.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.SaleScreenDefault.Option? = target.fromValue(
        value
    )
}
