/*
 * Runs the first-valid high-accuracy location use case on the main dispatcher and reports the
 * start and the GPS result through OnLocationAcquiredCallback. start cancels any active attempt
 * before launching, so at most one attempt stays active. clear cancels the parent job, after which
 * later start calls still invoke onStart, but their coroutines never run.
 */
package sk.aldatra.utils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import sk.aldatra.kit.provider.location.data.model.Location
import sk.aldatra.kit.provider.location.domain.usecase.FirstValidHighAccuracyLocationUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Runs [FirstValidHighAccuracyLocationUseCase] in its own coroutine scope.
 */
@Deprecated("Use FirstValidHighAccuracyLocationUseCase instead.")
class LocationAcquisitionCoordinator @Inject constructor(
    private val firstValidHighAccuracyLocationUseCase: FirstValidHighAccuracyLocationUseCase
) {

    private val log by lazy { Logging(javaClass.simpleName) }

    /**
     * With a SupervisorJob, a failed acquisition does not cancel the scope for later starts.
     */
    private val job = SupervisorJob()

    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    private var acquireValidHighAccuracyLocationJob: Job? = null

    fun start(callback: OnLocationAcquiredCallback) {
        cancel()
        callback.onStart()
        acquireValidHighAccuracyLocationJob = coroutineScope.launch {
            log { Event.Info.All("Acquiring first valid high accuracy location...") }
            // The result is cast to Location.Gps; any other Location type throws inside the
            // coroutine, and onFinished is then not called.
            firstValidHighAccuracyLocationUseCase()
                .let { it as Location.Gps }
                .also(callback::onFinished)
        }
    }

    fun cancel() {
        // Only an active job is cancelled, so this call does nothing when no attempt is running or
        // the last one has finished.
        if (acquireValidHighAccuracyLocationJob?.isActive == true) {
            acquireValidHighAccuracyLocationJob?.cancel()
            log { Event.Info.All("Location acquisition job cancelled.") }
        }
    }

    fun clear() {
        job.cancel()
        log { Event.Info.All("Location acquisition coordinator cleared.") }
    }

}
