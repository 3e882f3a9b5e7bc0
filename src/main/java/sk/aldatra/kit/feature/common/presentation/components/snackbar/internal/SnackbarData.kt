package sk.aldatra.kit.feature.common.presentation.components.snackbar.internal

import androidx.compose.material.SnackbarDuration

import dev.icerock.moko.resources.desc.StringDesc

import kotlin.time.Duration

import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarType

/**
 * Data to show in a snackbar
 *
 * @property message short description of the element
 * @property actionLabel1 label of the first action button
 * @property actionLabel2 label of the second action button
 * @property duration when the snackbar is shown until it will be dismissed automatically
 * @property type the type of the element
 * @property customDisplayDuration display time overriding [duration], if set
 *
 * @see SnackbarHostState.showSnackbar
 */
interface SnackbarData {

    val message: StringDesc

    /**
     * The host passes whether this is non-null when turning duration into a display time;
     * actionLabel2 is not considered.
     */
    val actionLabel1: StringDesc?

    val actionLabel2: StringDesc?

    val duration: SnackbarDuration

    val type: SnackbarType

    /**
     * When non-null, the host waits exactly this long instead of the time derived from duration,
     * even for Indefinite.
     */
    val customDisplayDuration: Duration?

    /**
     * Completes the snackbar with [SnackbarResult.PERFORM_ACTION_1].
     */
    fun performAction1() {
        // No-op
    }

    /**
     * Completes the snackbar with [SnackbarResult.PERFORM_ACTION_2].
     */
    fun performAction2() {
        // No-op
    }

    /**
     * Completes the snackbar with [SnackbarResult.DISMISSED].
     */
    fun dismiss() {
        // No-op
    }

    /**
     * Called after the snackbar has been displayed for its display time.
     * Completes the snackbar with [SnackbarResult.SHOWN].
     */
    fun confirmShown() {
        // No-op
    }
}
