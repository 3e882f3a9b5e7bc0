/*
 * Draws a full-width outlined button for cards whose enabled state changes with a fade instead of
 * switching at once. Crossfade keys on enabled, and each copy it draws builds its own
 * OutlinedButton inside MinimumTouchTargetEnforcementProvider.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.components.provider.MinimumTouchTargetEnforcementProvider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Suppress("detekt.FunctionNaming")
@Composable
fun OutlinedCardButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = ExtendedMaterialTheme.typography.buttonSecondary,
) {
    // The caller's modifier sizes the Crossfade container, and the button only fills its width.
    // When enabled goes from true to false, the old enabled copy and the new disabled copy are
    // both drawn until the fade ends.
    Crossfade(
        targetState = enabled,
        modifier = modifier,
    ) { targetState ->
        MinimumTouchTargetEnforcementProvider {
            // It gets targetState rather than enabled, so each fading copy keeps the state it was
            // made for.
            OutlinedButton(
                text = text,
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = targetState,
                textStyle = textStyle,
                contentPaddingTop = 10.dp,
                contentPaddingBottom = 11.dp,
            )
        }
    }
}
