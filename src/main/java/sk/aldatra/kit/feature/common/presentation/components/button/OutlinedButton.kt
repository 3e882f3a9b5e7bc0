/*
 * Wraps Material's OutlinedButton with defaults taken from ExtendedMaterialTheme and shows a
 * single Text as its content. Content padding is exposed one side at a time; by default the bottom
 * is 13.dp and the other sides are 16.dp. The enabled flag drives the Material button state, the
 * default border colour and the text colour together.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults as ComposeButtonDefaults
import androidx.compose.material.OutlinedButton as ComposeOutlinedButton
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
fun OutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = ExtendedMaterialTheme.typography.buttonSecondary,
    backgroundColor: Color = ExtendedMaterialTheme.colors.surface,
    disabledBackgroundColor: Color = ExtendedMaterialTheme.colors.neutral20,
    contentPaddingStart: Dp = 16.dp,
    contentPaddingTop: Dp = 16.dp,
    contentPaddingEnd: Dp = 16.dp,
    contentPaddingBottom: Dp = 13.dp,
    border: BorderStroke = BorderStroke(
        ComposeButtonDefaults.OutlinedBorderSize,
        if (enabled) {
            // This default is evaluated from enabled at each call, so a caller who passes its own
            // border also takes over the enabled and disabled colours.
            ExtendedMaterialTheme.colors.secondaryMediumEmphasis
        } else {
            ExtendedMaterialTheme.colors.neutral50
        }
    ),
    shape: Shape = ExtendedMaterialTheme.shapes.small
) {
    ComposeOutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = ComposeButtonDefaults.buttonColors(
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
        // When disabled, the text uses neutral50, the same colour as the default disabled border,
        // and the textStyle colour is replaced. When enabled, textStyle's own colour is kept as
        // given.
        val color = if (enabled) textStyle.color else ExtendedMaterialTheme.colors.neutral50
        Text(
            text = text,
            style = textStyle.copy(color = color)
        )
    }
}
