/*
 * Returns a GPS fix, preferring the cached last location when it passes isValid and otherwise
 * suspending until the ultra-high-priority update flow emits once.
 */
package sk.aldatra.kit.provider.location.domain.usecase

import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.location.data.model.LocationUpdatePriority
import sk.aldatra.kit.provider.location.domain.LocationRepository

class FirstValidHighAccuracyLocationUseCase(
    private val locationRepository: LocationRepository
) {
    suspend operator fun invoke(): Location.Gps? {
        val gpsLocation = locationRepository.lastGpsLocation()
        // Null and invalid cached fixes both take the flow path; first() cancels collection after
        // one fix.
        return if (gpsLocation != null && gpsLocation.isValid()) {
            gpsLocation
        } else {
            // Fall back to the first fresh update at the highest accuracy.
            locationRepository.gpsLocationFlow(LocationUpdatePriority.UltraHigh).first()
        }
    }
}
