/*
 * Draws a vertical divider for expanded-width layouts, inset top and bottom by the theme's small
 * spacing but not at the sides, clipped to the theme's small shape and drawn at the theme's
 * divider thickness.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.components.divider.VerticalDivider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ExpandedScreenVerticalDivider() {
    // Padding comes before clip, so the shape is applied to the shortened, inset area.
    VerticalDivider(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = ExtendedMaterialTheme.spacing.small,
            )
            .clip(ExtendedMaterialTheme.shapes.small),
        thickness = ExtendedMaterialTheme.dimensions.dividerThickness,
    )
}
