/*
 * Draws a full-width horizontal rule as a Box whose height is the thickness. Its background is the
 * colour with its alpha replaced, not multiplied, by the alpha parameter, so the default 0.5 gives
 * half opacity whatever alpha the theme colour had.
 */
package sk.aldatra.kit.feature.common.presentation.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    color: Color = ExtendedMaterialTheme.colors.onSurfaceMediumEmphasis,
    alpha: Float = 0.5f,
    thickness: Dp = 0.5.dp,
) {
    // The caller's modifier comes first, and the width, height and background are appended after
    // it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color = color.copy(alpha = alpha))
    )
}
