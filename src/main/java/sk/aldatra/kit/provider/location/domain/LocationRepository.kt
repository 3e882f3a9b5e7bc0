package sk.aldatra.kit.provider.location.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.location.data.model.LocationUpdatePriority

/**
 * Adds a stored last location to the GPS API. It may be any Location kind, not only Gps.
 */
interface LocationRepository {

    suspend fun getLastLocation(): Location?

    suspend fun setLastLocation(location: Location?)

    /**
     * Returns last known GPS location, or null if unavailable.
     */
    suspend fun lastGpsLocation(): Location.Gps?

    /**
     * Starts listening for real-time GPS updates.
     */
    fun gpsLocationFlow(
        priority: LocationUpdatePriority = LocationUpdatePriority.Medium
    ): Flow<Location.Gps>

    /**
     * Returns whether GPS is currently enabled.
     */
    fun isGpsEnabled(): Boolean
}
