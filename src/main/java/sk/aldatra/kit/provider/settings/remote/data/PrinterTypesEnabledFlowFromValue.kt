/*
 * Adapts the PrinterTypesEnabled key itself, not an option companion, into a function from string
 * to a set of options, or null when fromValue returns none.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrinterTypesEnabledFlowFromValue(
    private val target: RemoteSettingKey.PrinterTypesEnabled
) : Function1<String, Set<RemoteSettingKey.PrinterTypesEnabled.Option>?> {
    override fun invoke(
        value: String
    ): Set<RemoteSettingKey.PrinterTypesEnabled.Option>? = target.fromValue(
        value
    )
}
