/*
 * Animates snackbar changes: when the shown SnackbarData changes, the old one fades and shrinks
 * out while the new one fades and grows in, and toMillis turns a SnackbarDuration into the wait
 * before auto-dismissal. FadeInFadeOutWithScale keeps a remembered state holding the current data,
 * the items on screen and the recompose scope, and each item carries a transition lambda built
 * from animatedOpacity and animatedScale. An item that has finished fading out and is no longer
 * current removes itself from that list and recomposes the host, so only the current snackbar
 * stays.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar.internal

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.AccessibilityManager
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics

/**
 * Display time of a snackbar in milliseconds, as Material's SnackbarHost counts it: Short 4 s,
 * Long 10 s, Indefinite never; the accessibility manager may lengthen it.
 */
internal fun SnackbarDuration.toMillis(
    hasAction: Boolean = false,
    accessibilityManager: AccessibilityManager? = null,
): Long {
    val original = when (this) {
        SnackbarDuration.Indefinite -> Long.MAX_VALUE
        SnackbarDuration.Long -> 10000L
        SnackbarDuration.Short -> 4000L
    }
    if (accessibilityManager == null) {
        return original
    }
    // The recommended timeout counts icons and text as present, and counts controls only when the
    // snackbar has an action; Indefinite's Long.MAX_VALUE is passed in too.
    return accessibilityManager.calculateRecommendedTimeoutMillis(
        original,
        containsIcons = true,
        containsText = true,
        containsControls = hasAction,
    )
}

internal data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: FadeInFadeOutTransition,
)

internal typealias FadeInFadeOutTransition = @Composable (content: @Composable () -> Unit) -> Unit

/**
 * Shows [current] fading and scaling in, while the previous snackbar fades out.
 */
@Composable
internal fun FadeInFadeOutWithScale(
    current: SnackbarData?,
    modifier: Modifier = Modifier,
    content: @Composable (SnackbarData) -> Unit,
) {
    val state = remember { FadeInFadeOutState<SnackbarData?>() }
    if (current != state.current) {
        state.current = current
        // Keeps the keys that are still fading out and appends the new current one; a null current
        // (nothing shown) is added here but dropped by filterNotNull, so every remaining item
        // fades out.
        val keys = state.items.map { it.key }.toMutableList()
        if (!keys.contains(current)) {
            keys.add(current)
        }
        state.items = keys.filterNotNull().map { key ->
            FadeInFadeOutAnimationItem<SnackbarData?>(key) { children ->
                val isVisible = key == current
                val duration = if (isVisible) SNACKBAR_FADE_IN_MILLIS else SNACKBAR_FADE_OUT_MILLIS
                // Example with an old and a new snackbar: keys holds two, so the new one waits 75
                // ms and then fades in over 150 ms, while the old one fades out over 75 ms from
                // the start; a first snackbar with nothing before it starts at once.
                val animationDelay = if (isVisible && keys.filterNotNull().size != 1) {
                    SNACKBAR_FADE_OUT_MILLIS
                } else {
                    0
                }
                val opacity = animatedOpacity(
                    animation = tween(
                        easing = LinearEasing,
                        delayMillis = animationDelay,
                        durationMillis = duration,
                    ),
                    visible = isVisible,
                    onAnimationFinish = {
                        if (key != state.current) {
                            // leave only the current in the list
                            state.items = state.items.filterNot { it.key == key }
                            // Asks the host Box to recompose so that the shortened list is drawn.
                            state.scope?.invalidate()
                        }
                    },
                )
                val scale = animatedScale(
                    animation = tween(
                        easing = FastOutSlowInEasing,
                        delayMillis = animationDelay,
                        durationMillis = duration,
                    ),
                    visible = isVisible,
                )
                Box(
                    Modifier
                        .graphicsLayer(
                            scaleX = scale.value,
                            scaleY = scale.value,
                            alpha = opacity.value,
                        )
                        .semantics {
                            liveRegion = LiveRegionMode.Polite
                            // The accessibility dismiss action dismisses this item's data, and the
                            // Polite live region lets screen readers announce it.
                            dismiss { key.dismiss(); true }
                        },
                ) {
                    children()
                }
            }
        }
    }
    Box(modifier) {
        // Stored for the fade-out callbacks above, which run later, outside composition.
        state.scope = currentRecomposeScope
        state.items.forEach { (item, opacity) ->
            key(item) {
                opacity {
                    // Items are built from non-null keys only, so the assertion holds.
                    content(item!!)
                }
            }
        }
    }
}

@Composable
private fun animatedOpacity(
    animation: AnimationSpec<Float>,
    visible: Boolean,
    onAnimationFinish: () -> Unit = {},
): State<Float> {
    // Starts at the opposite end from its target, so the first composition already animates: 0 to
    // 1 when shown, 1 to 0 when hidden.
    val alpha = remember { Animatable(if (!visible) 1f else 0f) }
    LaunchedEffect(visible) {
        alpha.animateTo(if (visible) 1f else 0f, animationSpec = animation)
        // Runs only after animateTo completes; if visible changes first, the effect is cancelled
        // and the callback is skipped.
        onAnimationFinish()
    }
    return alpha.asState()
}

@Composable
private fun animatedScale(animation: AnimationSpec<Float>, visible: Boolean): State<Float> {
    val scale = remember { Animatable(if (!visible) 1f else 0.8f) }
    LaunchedEffect(visible) {
        scale.animateTo(if (visible) 1f else 0.8f, animationSpec = animation)
    }
    return scale.asState()
}

private const val SNACKBAR_FADE_IN_MILLIS = 150
private const val SNACKBAR_FADE_OUT_MILLIS = 75
