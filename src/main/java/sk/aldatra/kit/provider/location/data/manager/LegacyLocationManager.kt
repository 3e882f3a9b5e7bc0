/*
 * Supplies GPS positions from the platform location service as a one-shot read of the last known
 * fix or a flow of live updates. Both paths check location permission through PermissionManager
 * first, and yield nothing when permission is missing or the service is unavailable. Whether GPS
 * is enabled is answered by the base class.
 */
package sk.aldatra.kit.provider.location.data.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import sk.aldatra.kit.provider.common.permission.domain.PermissionManager
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.location.data.model.LocationUpdatePriority
import sk.aldatra.kit.provider.location.data.toGpsLocation
import sk.aldatra.kit.tool.common.extension.locationManager
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class LegacyLocationManager(
    private val applicationContext: Context,
    private val permissionManager: PermissionManager,
) : LocationManagerImpl(applicationContext) {

    private val log by lazy { Logging("LegacyLocationManager") }

    override suspend fun lastGpsLocation(): Location.Gps? {
        return try {
            if (permissionManager.checkLocationsPermission()) {
                applicationContext.locationManager?.let { locationManager ->
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        ?.toGpsLocation()
                }
            } else {
                // Without permission, null is returned without touching the location service.
                null
            }
        } catch (exception: Exception) {
            // Any exception from the permission check or the platform call is logged as critical
            // and becomes null, so callers get null instead of an exception.
            log { Event.Error.Critical(exception, "Failed to get last GPS location.") }
            null
        }
    }

    // The update interval is fixed; the priority does not change it.
    @SuppressLint("MissingPermission")
    override fun gpsLocationFlow(priority: LocationUpdatePriority): Flow<Location.Gps> = callbackFlow {
        val legacyLocationListener: LocationListener = LocationListener { location ->
            val gpsLocation = location.toGpsLocation()
            // Fixes with accuracy of 50 or more, or older than 15 minutes, are dropped silently.
            // If the channel is already closed, trySend fails and the update is lost.
            if (gpsLocation.isValid()) {
                trySend(gpsLocation)
            }
        }

        // Without permission or a location service, no updates are requested. The flow then stays
        // open and emits nothing until the collector cancels.
        if (permissionManager.checkLocationsPermission()) {
            // Updates come every 20 000 ms with no minimum distance, so only elapsed time triggers
            // them.
            applicationContext.locationManager?.let { locationManager ->
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    20.seconds.inWholeMilliseconds,
                    0L.toFloat(),
                    legacyLocationListener
                )
            }
        }

        // This keeps the callbackFlow alive until cancellation, then unregisters the same listener
        // instance so the platform stops calling it.
        awaitClose {
            applicationContext.locationManager?.removeUpdates(legacyLocationListener)
        }
    }
}
