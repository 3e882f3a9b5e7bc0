/*
 * Puts caller content on a surface with the theme's secondary background and small shape, taking
 * part of a parent Row's width through the theme's left-pane weight.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.theme.expandedScreenLeftPaneWeight

@Composable
fun RowScope.ExpandedScreenLeftPane(
    content: @Composable () -> Unit
) {
    // Weight splits the Row's leftover space in proportion to all sibling weights.
    Surface(
        modifier = Modifier.weight(
            weight = expandedScreenLeftPaneWeight(),
        ),
        shape = ExtendedMaterialTheme.shapes.small,
        color = ExtendedMaterialTheme.colors.backgroundSecondary,
    ) {
        content()
    }
}
