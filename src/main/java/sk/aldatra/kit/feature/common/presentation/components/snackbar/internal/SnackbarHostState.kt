package sk.aldatra.kit.feature.common.presentation.components.snackbar.internal

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import dev.icerock.moko.resources.desc.StringDesc

import kotlin.coroutines.resume
import kotlin.time.Duration

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarType
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarUiState

/**
 * State of the [SnackbarHostInternal] composable.
 */
class SnackbarHostState {

    // To guarantee that the snackbars are shown one after another and not mixed within one logical unit.
    private val mutex = Mutex()

    /**
     * The [SnackbarData] currently being shown. If no snackbars have ever been shown
     * or the latest snackbar has been dismissed, it will be null.
     */
    var currentSnackbarData: SnackbarData? by mutableStateOf(null)
        /**
         * Only showSnackbar writes this; being snapshot state, reading it in composition
         * recomposes on change.
         */
        private set

    /**
     * Shows a snackbar. If there is another snackbar currently being shown, the invocation
     * will suspend until the provided data will be shown.
     *
     * @param state data for the snackbar
     *
     * @return [SnackbarResult] whether action was performed, dismissed and once shown returned
     * indicating that the [SnackbarHostState.currentSnackbarData] has been completed and can be
     * replaced if there is a following suspended [SnackbarHostState.showSnackbar] invocation.
     */
    suspend fun showSnackbar(
        state: SnackbarUiState,
    ): SnackbarResult {
        // Locked before the try, so a cancellation while waiting for the lock skips the finally
        // and never unlocks a mutex this call did not hold.
        mutex.lock()
        return try {
            // Suspends until one of the SnackbarDataImpl completion methods resumes it, or until
            // the caller is cancelled.
            suspendCancellableCoroutine { continuation ->
                val snackbarData = SnackbarDataImpl(
                    message = state.message,
                    actionLabel1 = state.actionLabel1,
                    actionLabel2 = state.actionLabel2,
                    duration = state.type.toSnackbarDuration(),
                    type = state.type,
                    customDisplayDuration = state.customDisplayDuration,
                    continuation = continuation
                )

                // Show the snackbar.
                currentSnackbarData = snackbarData
            }
            // When the snackbar has been completed, remove it.
        } finally {
            // Runs on every result and on cancellation, and before unlock, so the next queued
            // snackbar never has its data overwritten by this one's cleanup.
            currentSnackbarData = null
            mutex.unlock()
        }
    }

    /**
     * Only the first of performAction1, performAction2, dismiss or confirmShown sets the result;
     * later calls find the continuation inactive and are ignored.
     */
    private class SnackbarDataImpl(
        override val message: StringDesc,
        override val actionLabel1: StringDesc?,
        override val actionLabel2: StringDesc?,
        override val duration: SnackbarDuration,
        override val type: SnackbarType,
        override val customDisplayDuration: Duration?,
        private val continuation: CancellableContinuation<SnackbarResult>,
    ) : SnackbarData {

        override fun performAction1() {
            if (continuation.isActive) continuation.resume(SnackbarResult.PERFORM_ACTION_1)
        }

        override fun performAction2() {
            if (continuation.isActive) continuation.resume(SnackbarResult.PERFORM_ACTION_2)
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(SnackbarResult.DISMISSED)
        }

        override fun confirmShown() {
            if (continuation.isActive) continuation.resume(SnackbarResult.SHOWN)
        }
    }
}
