/*
 * Checks whether the device's location settings can serve a high-accuracy request through the Play
 * services settings client, and turns the listener-based task into a suspending call that returns
 * a PendingIntent the caller can launch so the user can fix the settings. The settings request is
 * built once and reused across calls. The file also maps platform location fixes into the app's
 * Gps model and checks whether Play services can be used.
 */
package sk.aldatra.kit.provider.location.data

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import kotlin.coroutines.resume

@Suppress("MemberVisibilityCanBePrivate")
object LocationUtils {

    private val log: (() -> Event) -> Unit by lazy { Logging("LocationUtils") }

    /**
     * Asks for high accuracy at a 5,000 ms interval. It is used only to check the device settings
     * and never starts location updates.
     */
    private val highAccuracyLocationRequestSettings by lazy {
        LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.Builder(
                    PRIORITY_HIGH_ACCURACY,
                    5_000L,
                ).build(),
            ).build()
    }

    // Returns the resolution of a resolvable settings failure, or null when
    // the settings are satisfied or cannot be resolved.
    suspend fun getResolvableApiExceptionResolution(
        context: Context,
    ): PendingIntent? = try {
        // Adapts the task's success and failure listeners to a coroutine, and each call resumes it
        // once.
        suspendCancellableCoroutine { cont ->
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(highAccuracyLocationRequestSettings)
                .addOnSuccessListener {
                    // Null on success means the settings already meet the request.
                    cont.resume(null)
                }.addOnFailureListener { e ->
                    cont.resume(if (e is ResolvableApiException) e.resolution else null)
                }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller is not logged and turned into null by the general
        // catch below.
        throw e
    } catch (e: Exception) {
        log { Event.Error.Critical(e, "Failed to get resolvable API exception resolution.") }
        // Other errors give the same null as an unresolvable failure, so callers cannot tell the
        // two apart.
        null
    }
}

/**
 * The fix's time is its UTC time in milliseconds.
 */
internal fun android.location.Location.toGpsLocation(): Location.Gps =
    Location.Gps(
        latitude = latitude,
        longitude = longitude,
        accuracy = accuracy,
        time = Instant.fromEpochMilliseconds(time),
    )

/**
 * True when Google Play services are present and usable, so the fused location provider can be
 * used.
 */
internal fun Context.isGooglePlayServicesAvailable(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
