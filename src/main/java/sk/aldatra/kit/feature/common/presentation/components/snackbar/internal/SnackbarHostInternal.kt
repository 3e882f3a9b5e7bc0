/*
 * Shows the snackbar held by a SnackbarHostState: it reads the current data, waits out its display
 * time and then confirms it as shown, while FadeInFadeOutWithScale draws it with the given
 * snackbar composable. It also maps each SnackbarType to a SnackbarDuration and a Duration.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar.internal

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalAccessibilityManager

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay

import sk.aldatra.kit.feature.common.presentation.components.snackbar.Snackbar
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarType

@Composable
fun SnackbarHostInternal(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    snackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) }
) {
    val currentSnackbarData = hostState.currentSnackbarData
    val accessibilityManager = LocalAccessibilityManager.current

    // Marks the current snackbar as shown once its display time has passed.
    LaunchedEffect(currentSnackbarData) {
        if (currentSnackbarData != null) {
            // A set customDisplayDuration always wins; otherwise the time comes from the
            // SnackbarDuration, given whether a first action label exists and the accessibility
            // manager.
            val duration = currentSnackbarData.customDisplayDuration?.inWholeMilliseconds
                ?: currentSnackbarData.duration.toMillis(
                    currentSnackbarData.actionLabel1 != null,
                    accessibilityManager
                )
            // The effect is keyed on the data, so a new snackbar or null cancels this wait before
            // confirmShown runs.
            delay(duration)
            // This resumes the suspended showSnackbar with SHOWN, which clears the data and frees
            // the host.
            currentSnackbarData.confirmShown()
        }
    }

    FadeInFadeOutWithScale(
        hostState.currentSnackbarData,
        modifier,
        snackbar
    )
}

fun SnackbarType.toDuration(): Duration {
    return toSnackbarDuration().toMillis().toDuration(DurationUnit.MILLISECONDS)
}

/**
 * Info.Default, Success and Warning.Default are Short; single-action Info and Error with progress
 * are Long; all others are Indefinite.
 */
fun SnackbarType.toSnackbarDuration(): SnackbarDuration = when (this) {
    SnackbarType.Info.Default,
    SnackbarType.Success,
    SnackbarType.Warning.Default,
    -> SnackbarDuration.Short

    SnackbarType.Info.SingleAction,
    SnackbarType.Error.SingleActionWithProgress,
    -> SnackbarDuration.Long

    SnackbarType.Error.Default,
    SnackbarType.Warning.SingleAction,
    SnackbarType.Warning.TwoActions,
    -> SnackbarDuration.Indefinite
}
