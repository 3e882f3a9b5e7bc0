/*
 * Wraps the Material3 clickable card in themed composables that take an explicit container color,
 * draw a thick primary-colored border when selected, and place content in a padded box aligned
 * top-start. ColumnCard passes all of its arguments to Card and only wraps its content in a
 * Column. Defaults for padding and shape come from ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import androidx.compose.material3.Card as MaterialCard

/**
 * Gives callers a ColumnScope so their children stack vertically inside the same padded card.
 */
@Composable
fun ColumnCard(
    containerColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    contentPadding: Dp = ExtendedMaterialTheme.spacing.extraSmall,
    shape: Shape = ExtendedMaterialTheme.shapes.medium,
    content: @Composable ColumnScope.() -> Unit,
) = Card(
    containerColor = containerColor,
    onClick = onClick,
    modifier = modifier,
    isSelected = isSelected,
    contentPadding = contentPadding,
    shape = shape,
) {
    Column(
        content = content,
    )
}

@Composable
fun Card(
    containerColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    contentPadding: Dp = ExtendedMaterialTheme.spacing.extraSmall,
    shape: Shape = ExtendedMaterialTheme.shapes.medium,
    content: @Composable () -> Unit,
) {
    // Goes through the import alias, since this file's own Card would otherwise shadow the
    // Material3 one.
    MaterialCard(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = getCardColors(containerColor),
        border = getBorders(isSelected),
    ) {
        // The padding sits inside the card surface, so the colored, clickable area includes it.
        Box(
            modifier = Modifier.padding(contentPadding),
            contentAlignment = Alignment.TopStart,
            content = { content() },
        )
    }
}

@Composable
private fun getBorders(isSelected: Boolean): BorderStroke? {
    // The border width and color are read from the theme on every recomposition.
    return if (isSelected) {
        BorderStroke(
            width = ExtendedMaterialTheme.borders.large,
            color = ExtendedMaterialTheme.colors.primary,
        )
    } else {
        // Null means the card draws no border stroke at all.
        null
    }
}

@Composable
private fun getCardColors(
    containerColor: Color,
): CardColors = CardDefaults.cardColors().copy(containerColor = containerColor)

@Preview
@Composable
private fun ColumnCardPreview() = ExtendedMaterialTheme {
    ColumnCard(ExtendedMaterialTheme.colors.primary, {}) {
        Text("Some column card text")
    }
}

@Preview
@Composable
private fun CardPreview() = ExtendedMaterialTheme {
    Card(ExtendedMaterialTheme.colors.primary, {}) {
        Text("Some card text")
    }
}
