/*
 * Draws a fully opaque horizontal divider in the theme's neutral30 color and divider thickness,
 * inset by small spacing on both sides.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sk.aldatra.kit.feature.common.presentation.components.divider.HorizontalDivider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ExpandedScreenHorizontalDivider() {
    // Padding comes before clip, so the small shape clips the inset line rather than the full
    // width.
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = ExtendedMaterialTheme.spacing.small)
            .clip(ExtendedMaterialTheme.shapes.small),
        color = ExtendedMaterialTheme.colors.neutral30,
        alpha = 1f,
        thickness = ExtendedMaterialTheme.dimensions.dividerThickness,
    )
}
