/*
 * Draws a vertical rule as a Box that fills the available height at the given thickness. It is
 * painted with the colour exactly as passed, since there is no separate alpha parameter, and its
 * default colour is neutral30 rather than a theme emphasis colour.
 */
package sk.aldatra.kit.feature.common.presentation.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = ExtendedMaterialTheme.colors.neutral30,
    thickness: Dp = 0.5.dp,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(thickness)
            .background(color = color)
    )
}
