/*
 * Double-valued setting delegate built on OptionalKeyDelegate.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class DoubleDelegate(
    remoteSettingsQueries: RemoteSettingQueries,
    remoteSettingKey: RemoteSettingKey.DoubleRemoteSettingKey
) : OptionalKeyDelegate<Double>(
    remoteSettingsQueries,
    remoteSettingKey
) {
    // Accepts both "," and "." as decimal separator
    override fun fromRawString(rawValue: String): Double? {
        // For example, "1,5" becomes "1.5" and parses to 1.5, while "1,000.5" becomes "1.000.5",
        // fails to parse, and the key default is used.
        return rawValue.replace(",", ".").toDoubleOrNull()
    }

    /**
     * Double.toString writes a dot, so a stored value reads back unchanged.
     */
    override fun toRawString(value: Double): String = value.toString()
}
