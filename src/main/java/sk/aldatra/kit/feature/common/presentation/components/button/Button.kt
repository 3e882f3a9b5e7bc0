/*
 * Wraps the Material button in a flat, themed variant whose colors, shape, text style and each
 * side of the content padding can be overridden. The caller's values pass straight into the
 * Material button, and the label's color is picked from the enabled flag.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = ExtendedMaterialTheme.typography.button,
    backgroundColor: Color = ExtendedMaterialTheme.colors.primary,
    disabledBackgroundColor: Color = ExtendedMaterialTheme.colors.neutral20,
    contentPaddingStart: Dp = 16.dp,
    contentPaddingTop: Dp = 16.dp,
    contentPaddingEnd: Dp = 16.dp,
    contentPaddingBottom: Dp = 13.dp,
    shape: Shape = ExtendedMaterialTheme.shapes.small
) {
    // Passing elevation = null draws the button with no shadow; this argument list also makes the
    // call resolve to the Material button rather than to this function.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = null,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor
        ),
        contentPadding = PaddingValues(
            start = contentPaddingStart,
            top = contentPaddingTop,
            end = contentPaddingEnd,
            bottom = contentPaddingBottom
        )
    ) {
        // Example: with enabled = false the label is drawn in neutral50 even when textStyle sets
        // its own color; when enabled, textStyle's color is kept as given.
        Text(
            text = text,
            style = textStyle.copy(
                color = when {
                    enabled -> textStyle.color
                    else -> ExtendedMaterialTheme.colors.neutral50
                }
            )
        )
    }
}
