/*
 * Exposes the Parking option companion's fromValue as a Function1, so callers get a Parking option
 * or null for each string.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class ParkingFlowFromValue(
    private val target: RemoteSettingKey.Parking.Option.Companion
) : Function1<String, RemoteSettingKey.Parking.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.Parking.Option? = target.fromValue(
        value
    )
}
