/*
 * Draws a full-width dashed line on a Canvas, in the theme outline color by default. The height
 * parameter sets both the Canvas height and the stroke width, so a thicker divider also gets a
 * taller drawing area.
 */
package sk.aldatra.kit.feature.common.presentation.components.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun DashedHorizontalDivider(
    color: Color = ExtendedMaterialTheme.colors.outline,
    height: Dp = 1.dp,
) {
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .padding(0.dp)
    ) {
        // Dash and gap lengths are converted to pixels inside the draw scope, so each period is
        // 7.dp: at density 2, that is 8 px drawn then 6 px skipped.
        val dashWidth = 4.dp.toPx()
        val dashGap = 3.dp.toPx()
        val pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashWidth, dashGap), phase = 0f
        )

        // The line runs along y = 0, the Canvas top edge. A stroke is centred on its line, so with
        // 1.dp at density 2 the 2 px stroke spans y = -1 to y = 1.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = height.toPx(),
            pathEffect = pathEffect
        )
    }
}

@DefaultPreviews
@Composable
private fun DoubleDashedHorizontalDividerPreview() {
    ExtendedMaterialTheme {
        DashedHorizontalDivider()
    }
}
