/*
 * Stacks caller content in a start-aligned column with extra-small vertical gaps, taking part of a
 * parent Row's width through the theme's right-pane weight.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.theme.expandedScreenRightPaneWeight

@Composable
fun RowScope.ExpandedScreenRightPane(
    content: @Composable () -> Unit
) {
    // Column's slot expects a ColumnScope lambda and this one takes a plain lambda, so children
    // cannot use ColumnScope modifiers.
    Column(
        modifier = Modifier.weight(
            weight = expandedScreenRightPaneWeight(),
        ),
        content = { content() },
        verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.extraSmall),
        horizontalAlignment = Alignment.Start,
    )
}
