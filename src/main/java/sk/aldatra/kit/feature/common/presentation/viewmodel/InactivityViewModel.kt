/*
 * Runs a restartable countdown that calls onInactivityTimeout once inactivityTimeout elapses,
 * started on lifecycle resume and cancelled on pause while registered as a lifecycle observer.
 * Calling startInactivityTimer again restarts the countdown from zero.
 */
package sk.aldatra.kit.feature.common.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class InactivityViewModel : ViewModel(), DefaultLifecycleObserver {

    private var inactivityJob: Job? = null

    /**
     * Subclasses may override this value; it is read each time the timer starts.
     */
    open val inactivityTimeout: Duration = 75.seconds

    abstract fun onInactivityTimeout()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        startInactivityTimer()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        stopInactivityTimer()
    }

    fun startInactivityTimer() {
        // Cancelling first keeps at most one pending timer, so an earlier countdown never fires
        // after a restart.
        inactivityJob?.cancel()
        inactivityJob = viewModelScope.launch {
            delay(inactivityTimeout)
            onInactivityTimeout()
        }
    }

    fun stopInactivityTimer() {
        inactivityJob?.cancel()
    }
}
