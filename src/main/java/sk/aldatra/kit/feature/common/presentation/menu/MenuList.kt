/*
 * Lays out menu items as a vertically scrolling grid of equal-width, equal-height cards, using a
 * LazyColumn whose entries are rows. MenuList splits the items into rows of a fixed column count.
 * It renders each present item with MenuItem and fills missing trailing slots with empty boxes. A
 * click passes the tapped MenuItemUiState back to the caller's onClick. The two previews feed it
 * sample items, one set with titles of different lengths.
 */
package sk.aldatra.kit.feature.common.presentation.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.isWindowWidthExpanded
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.theme.TabletPreview

/**
 * Column count defaults to 3 when isWindowWidthExpanded() returns true, otherwise 1. It must be at
 * least 1, since chunked throws IllegalArgumentException for a size of zero or less. An empty
 * items list produces no rows.
 */
@Composable
fun MenuList(
    items: List<MenuItemUiState>,
    onClick: (MenuItemUiState) -> Unit,
    modifier: Modifier = Modifier,
    columns: Int = if (isWindowWidthExpanded()) 3 else 1,
    contentPadding: PaddingValues = PaddingValues(ExtendedMaterialTheme.spacing.small)
) {
    // The same small spacing is used between rows here and between cards within a row, so gaps
    // look even in both directions.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small)
    ) {
        // For example, five items with three columns give rows [1, 2, 3] and [4, 5]; only the last
        // row can be shorter than columns.
        val itemsInRows = items.chunked(columns)
        // Each row becomes one lazy item, so the LazyColumn composes whole rows rather than single
        // cards. No key is given, so rows are tracked by position.
        itemsInRows.forEach { menuItemsInRow ->
            item {
                // IntrinsicSize.Max makes the row as tall as its tallest card, and fillMaxHeight
                // on each card then stretches shorter ones to match, keeping a row's cards the
                // same height when titles wrap differently.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small)
                ) {
                    // Iterating up to columns instead of the row's size lets the short last row
                    // still reserve every slot. In the five-item example, slot index 2 of the
                    // second row gets an empty Box.
                    for (columnIndex in 0..<columns) {
                        val menuItem = menuItemsInRow.getOrNull(columnIndex)
                        if (menuItem != null) {
                            // weight(1f) on each card and on each empty box splits the row width
                            // evenly among the columns.
                            MenuItem(
                                title = menuItem.title,
                                description = menuItem.description,
                                iconImage = menuItem.iconImage,
                                iconBackgroundColor = menuItem.iconBackgroundColor,
                                onClick = { onClick(menuItem) },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                            )
                        } else {
                            // Empty slot keeps item widths equal in an incomplete last row
                            Box(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows three short items; with one column they stack, and with three columns they fill exactly
 * one row.
 */
@DefaultPreviews
@Composable
private fun MenuListPreview() {
    ExtendedMaterialTheme {
        MenuList(
            items = listOf(
                MenuItemUiState(
                    id = "1",
                    title = "Item 1",
                    description = "Description 1",
                    iconImage = null,
                    iconBackgroundColor = null,
                ),
                MenuItemUiState(
                    id = "2",
                    title = "Item 2",
                    description = "Description 2",
                    iconImage = null,
                    iconBackgroundColor = null,
                ),
                MenuItemUiState(
                    id = "3",
                    title = "Item 3",
                    description = "Description 3",
                    iconImage = null,
                    iconBackgroundColor = null,
                )
            ),
            onClick = {},
            modifier = Modifier.padding(ExtendedMaterialTheme.spacing.small)
        )
    }
}

/**
 * Five items with titles of varied length check equal card heights within a row. With three
 * columns they also show an incomplete last row of two cards and one empty slot.
 */
@TabletPreview
@Composable
private fun MenuListDifferentTitleLengthPreview() {
    ExtendedMaterialTheme {
        MenuList(
            items = listOf(
                MenuItemUiState(
                    id = "1",
                    title = "Lorem ipsum dolor sit amet",
                    description = "Description 1",
                    iconImage = null,
                    iconBackgroundColor = null,
                ),
                MenuItemUiState(
                    id = "2",
                    title = "Menu",
                    description = "Description 2",
                    iconImage = null,
                    iconBackgroundColor = null,
                ),
                MenuItemUiState(
                    id = "3",
                    title = "Example text",
                    description = "Description 3",
                    iconImage = null,
                    iconBackgroundColor = null,
                ),
                MenuItemUiState(
                    id = "4",
                    title = "Another item",
                    description = "Description 4",
                    iconImage = null,
                    iconBackgroundColor = null,
                ),
                MenuItemUiState(
                    id = "5",
                    title = "Pair",
                    description = "Description 5",
                    iconImage = null,
                    iconBackgroundColor = null,
                )
            ),
            onClick = {},
            modifier = Modifier.padding(ExtendedMaterialTheme.spacing.small)
        )
    }
}
