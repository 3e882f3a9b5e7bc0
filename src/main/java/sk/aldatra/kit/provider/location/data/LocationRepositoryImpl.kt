/*
 * Forwards GPS state, last-fix and update-flow calls to LocationManager, and keeps the app's own
 * saved last location through LocationSettingsDataSource, so the two last-location methods read
 * from different sources.
 */
package sk.aldatra.kit.provider.location.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.location.data.model.LocationUpdatePriority
import sk.aldatra.kit.provider.location.domain.LocationManager
import sk.aldatra.kit.provider.location.domain.LocationRepository

internal class LocationRepositoryImpl(
    private val locationManager: LocationManager,
    private val locationSettingsDataSource: LocationSettingsDataSource,
) : LocationRepository {

    override fun isGpsEnabled() = locationManager.isGpsEnabled()

    override suspend fun lastGpsLocation() = locationManager.lastGpsLocation()

    /**
     * Takes only the first value the stored-location flow emits; null means nothing complete is
     * saved or the flow ended without emitting.
     */
    override suspend fun getLastLocation() = locationSettingsDataSource.lastLocation.firstOrNull()

    override suspend fun setLastLocation(location: Location?) {
        locationSettingsDataSource.setLastLocation(location)
    }

    override fun gpsLocationFlow(priority: LocationUpdatePriority): Flow<Location.Gps> =
        locationManager.gpsLocationFlow(priority)
}
