/*
 * Supplies device location from the Google Play services fused provider, either as a one-shot last
 * known fix or as a continuous stream. Both paths first ask the permission manager and yield
 * nothing when it reports no location permission: the one-shot returns null, and the stream stays
 * open without emitting. Each platform location is mapped to Location.Gps through toGpsLocation.
 * Stream callers choose one of four update tiers, and each tier maps to a LocationRequest that is
 * built lazily once and then reused by later subscriptions.
 */
package sk.aldatra.kit.provider.location.data.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import sk.aldatra.kit.provider.common.permission.domain.PermissionManager
import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.location.data.model.LocationUpdatePriority
import sk.aldatra.kit.provider.location.data.toGpsLocation
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class FusedLocationManager(
    applicationContext: Context,
    private val permissionManager: PermissionManager,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
) : LocationManagerImpl(applicationContext) {

    private val log by lazy { Logging("FusedLocationManager") }

    /**
     * Asks for an update every 4 minutes (240000 ms) but accepts them as often as every 2 minutes,
     * with granularity that follows whatever permission level is granted.
     */
    private val locationRequestLow: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_LOW_POWER,
            TimeUnit.MINUTES.toMillis(4),
        )
            .setMinUpdateIntervalMillis(TimeUnit.MINUTES.toMillis(2))
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setWaitForAccurateLocation(false)
            .build()
    }

    private val locationRequestMedium: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            TimeUnit.MINUTES.toMillis(1),
        )
            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(30))
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setWaitForAccurateLocation(false)
            .build()
    }

    /**
     * Uses the same balanced-power priority as the medium tier and differs only in its shorter
     * intervals (15 s, with a 7 s minimum) and in waiting for an accurate first fix.
     */
    private val locationRequestHigh: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            TimeUnit.SECONDS.toMillis(15),
        )
            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(7))
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setWaitForAccurateLocation(true)
            .build()
    }

    /**
     * This is the only tier with high-accuracy priority and a fixed fine granularity instead of
     * one that follows the granted permission.
     */
    private val locationRequestUltraHigh: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            TimeUnit.SECONDS.toMillis(2),
        )
            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(1))
            .setGranularity(Granularity.GRANULARITY_FINE)
            .setWaitForAccurateLocation(true)
            .build()
    }

    /**
     * The lint check is suppressed because permission is checked at runtime before the provider is
     * called.
     */
    @SuppressLint("MissingPermission")
    override suspend fun lastGpsLocation(): Location.Gps? {
        return try {
            if (permissionManager.checkLocationsPermission()) {
                // Bridges the Play services Task into a suspend call; when no cached fix exists,
                // the success listener gets null and the call resumes with null.
                suspendCancellableCoroutine { cont ->
                    val locationResult = fusedLocationProviderClient.lastLocation
                    locationResult.addOnSuccessListener { location ->
                        cont.resume(location?.toGpsLocation())
                    }
                    // A failed task resumes with its exception, which the generic catch below
                    // turns into a critical log and a null result.
                    locationResult.addOnFailureListener {
                        cont.resumeWithException(it)
                    }
                }
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to get last GPS location.") }
            null
        }
    }

    @SuppressLint("MissingPermission")
    override fun gpsLocationFlow(
        priority: LocationUpdatePriority,
    ): Flow<Location.Gps> {
        return callbackFlow {
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    // Only the newest location of a batched result is forwarded, and trySend is
                    // used because this callback cannot suspend.
                    result.lastLocation?.let { location ->
                        trySend(location.toGpsLocation())
                    }
                }
            }
            // Without permission, no updates are requested, yet the flow stays open until the
            // collector cancels it.
            if (permissionManager.checkLocationsPermission()) {
                fusedLocationProviderClient.requestLocationUpdates(
                    priority.toLocationRequest(),
                    locationCallback,
                    Looper.getMainLooper(),
                )
                    .addOnFailureListener {
                        // Ends the flow with the failure, so the collector sees the exception.
                        close(it)
                    }
            }
            // Suspends the producer until the flow is closed or cancelled, then unregisters the
            // callback so updates stop.
            awaitClose {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            }
        }
    }

    private fun LocationUpdatePriority.toLocationRequest(): LocationRequest {
        // The when is exhaustive, so adding a new priority tier requires a branch here.
        return when (this) {
            LocationUpdatePriority.Low -> locationRequestLow
            LocationUpdatePriority.Medium -> locationRequestMedium
            LocationUpdatePriority.High -> locationRequestHigh
            LocationUpdatePriority.UltraHigh -> locationRequestUltraHigh
        }
    }
}
