/*
 * Draws a 32 dp circular indicator that empties once, after a short delay, and then reports
 * completion. A remembered flag starts false, so the animated value starts at 1. The effect on
 * first composition sets the flag, which retargets a linear tween toward 0. When that tween
 * settles, the finished listener calls the callback.
 */
package sk.aldatra.kit.feature.common.presentation.components.progress

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Length of the drain in milliseconds, not counting the initial delay.
 */
const val DEFAULT_COUNTDOWN_CIRCULAR_PROGRESS_ANIMATION_DURATION: Long = 2000
const val DEFAULT_INITIAL_DELAY_COUNTDOWN_CIRCULAR_PROGRESS: Int = 150

@Composable
fun CountdownCircularProgressBar(
    modifier: Modifier = Modifier,
    initialDelay: Int = DEFAULT_INITIAL_DELAY_COUNTDOWN_CIRCULAR_PROGRESS,
    totalDurationMillis: Long = DEFAULT_COUNTDOWN_CIRCULAR_PROGRESS_ANIMATION_DURATION,
    onAnimationFinished: () -> Unit
) {
    var startAnimation by remember { mutableStateOf(false) }
    // With the defaults, the value holds at 1 for 150 ms, falls linearly to 0.5 at 1150 ms and
    // reaches 0 at 2150 ms. The finished listener then calls onAnimationFinished.
    val progress by animateFloatAsState(
        targetValue = if (startAnimation) 0f else 1f,
        animationSpec = tween(
            durationMillis = totalDurationMillis.toInt(),
            delayMillis = initialDelay,
            easing = LinearEasing
        ),
        label = "progress",
        finishedListener = { onAnimationFinished() }
    )

    Box(
        modifier = modifier.padding(all = ExtendedMaterialTheme.spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        // Circular progress indicator
        CircularProgressIndicator(
            progress = progress.coerceIn(0f, 1f),
            modifier = Modifier.size(32.dp),
            color = ExtendedMaterialTheme.colors.success,
            strokeWidth = 4.dp
        )
    }

    // Start the animation immediately when the composable is first displayed
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition, so recomposition does not
        // restart the countdown.
        startAnimation = true
    }
}
