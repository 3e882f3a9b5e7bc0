/*
 * Renders a rounded, clickable container that shows selection with a themed primary border and
 * passes taps and long presses to the caller. SelectableItem builds one modifier chain around a
 * Box that hosts the given content, and the preview shows the selected state inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectableItem(
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    background: Color = ExtendedMaterialTheme.colors.surface,
    onLongClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .run {
                // The border comes before the clip in the chain, so the clip trims only the
                // background and press feedback, not the border.
                if (selected) {
                    border(
                        width = ExtendedMaterialTheme.borders.large,
                        color = ExtendedMaterialTheme.colors.primary,
                        shape = ExtendedMaterialTheme.shapes.small
                    )
                } else {
                    // Returning the receiver leaves the caller's modifier unchanged when the item
                    // is not selected.
                    this
                }
            }
            .clip(ExtendedMaterialTheme.shapes.small)
            .background(color = background)
            .combinedClickable(
                enabled = true,
                role = Role.Button,
                onClick = onSelect,
                onLongClick = onLongClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Preview
@Composable
private fun SelectableItemSelectedPreview() {
    // The theme wrapper is needed because the default background and the border values read from
    // ExtendedMaterialTheme.
    ExtendedMaterialTheme {
        SelectableItem(
            selected = true,
            onSelect = {},
            content = {
                Text(text = "Text")
            }
        )
    }
}
