/*
 * Draws a square top-app-bar icon button on a rounded, themed background, with an optional number
 * badge laid over its bottom-end corner. TopAppBarButton stacks an IconButton and, only when a
 * count is given, the private BadgeCount in one Box; sizes, colors, shapes and text style all come
 * from ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc

@Composable
fun TopAppBarButton(
    onClick: () -> Unit,
    icon: ImageDesc,
    badgeCount: Int? = null,
    backgroundColor: Color = ExtendedMaterialTheme.colors.neutral20,
    enabled: Boolean = true
) {
    // The Box draws later children on top, so the badge covers the button; TopStart only places
    // children without their own alignment.
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(ExtendedMaterialTheme.dimensions.iconButtonSize)
                .background(color = backgroundColor, shape = ExtendedMaterialTheme.shapes.small),
            enabled = enabled
        ) {
            Icon(
                painter = icon.painter(),
                contentDescription = null,
                modifier = Modifier.size(ExtendedMaterialTheme.dimensions.iconSize)
            )
        }
        // A null count shows no badge, but zero still shows a badge reading "0".
        badgeCount?.let {
            BadgeCount(
                badgeCount = badgeCount,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
    }
}

@Composable
private fun BadgeCount(
    badgeCount: Int,
    modifier: Modifier = Modifier
) {
    // Padding comes before size, so the badge sits 2dp in from the bottom and end edges and its
    // background fills only the sized area.
    Box(
        modifier = modifier
            .padding(2.dp)
            .size(ExtendedMaterialTheme.dimensions.iconButtonBadgeSize)
            .background(
                color = ExtendedMaterialTheme.colors.surface,
                shape = ExtendedMaterialTheme.shapes.small
            ),
        contentAlignment = Alignment.Center
    ) {
        // The count is not capped, so 123 prints all three digits inside the fixed-size box.
        Text(
            text = badgeCount.toString(),
            style = ExtendedMaterialTheme.typography.body2
        )
    }
}

@DefaultPreviews
@Composable
private fun SaleTopAppBarButtonPreview() {
    ExtendedMaterialTheme {
        TopAppBarButton(
            onClick = { },
            icon = ImageDesc.from(Icons.Filled.CalendarMonth),
            badgeCount = 2
        )
    }
}

@DefaultPreviews
@Composable
private fun SaleTopAppBarButtonDisabledPreview() {
    ExtendedMaterialTheme {
        // No badgeCount is passed here, so this preview shows no badge.
        TopAppBarButton(
            onClick = { },
            icon = ImageDesc.from(Icons.Filled.CalendarMonth),
            enabled = false
        )
    }
}
