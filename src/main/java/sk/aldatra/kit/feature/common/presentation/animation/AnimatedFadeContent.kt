/*
 * Wraps AnimatedContent so that swapping between states plays a crossfade. The new content fades
 * in from 30% opacity while the old content fades out.
 */
package sk.aldatra.kit.feature.common.presentation.animation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <S> AnimatedFadeContent(
    targetState: S,
    label: String,
    modifier: Modifier = Modifier,
    content: @Composable() (AnimatedContentScope.(targetState: S) -> Unit)
) {
    // Incoming content starts at alpha 0.3, not 0, so it is partly visible at once. The fade-in
    // and fade-out run together rather than one after the other.
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = {
            fadeIn(initialAlpha = 0.3f) togetherWith fadeOut()
        },
        label = label,
        content = content
    )
}
