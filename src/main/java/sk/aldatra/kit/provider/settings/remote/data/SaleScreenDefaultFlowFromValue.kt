/*
 * Exposes the SaleScreenDefault option companion's fromValue as a Function1, so each string
 * becomes a SaleScreenDefault option or null as fromValue decides.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class SaleScreenDefaultFlowFromValue(
    private val target: RemoteSettingKey.SaleScreenDefault.Option.Companion
) : Function1<String, RemoteSettingKey.SaleScreenDefault.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.SaleScreenDefault.Option? = target.fromValue(
        value
    )
}
