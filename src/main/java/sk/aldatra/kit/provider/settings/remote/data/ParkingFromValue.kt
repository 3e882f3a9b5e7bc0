/*
 * Turns a string into a Parking option by delegating to the companion's fromValue; a null result
 * passes through to the caller unchanged.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class ParkingFromValue(
    private val target: RemoteSettingKey.Parking.Option.Companion
) : Function1<String, RemoteSettingKey.Parking.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.Parking.Option? = target.fromValue(
        value
    )
}
