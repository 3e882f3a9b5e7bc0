/*
 * Parses a string into a set of PrinterTypesEnabled options by calling fromValue on the key
 * instance; the whole set, not single entries, may be null.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrinterTypesEnabledFromValue(
    private val target: RemoteSettingKey.PrinterTypesEnabled
) : Function1<String, Set<RemoteSettingKey.PrinterTypesEnabled.Option>?> {
    override fun invoke(
        value: String
    ): Set<RemoteSettingKey.PrinterTypesEnabled.Option>? = target.fromValue(
        value
    )
}
