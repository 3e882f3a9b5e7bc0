/*
 * Shows cards in a lazy vertical grid and can hand the caller's content a computed item height.
 * With rows set, the measured height is split evenly into that many rows; with expandItems, it
 * fits as many rows as the expanded card height allows and stretches them to fill; otherwise the
 * height is null.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import kotlin.math.floor

@Composable
fun VerticalCardList(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    rows: Int? = null,
    expandItems: Boolean = false,
    // itemHeight is null unless rows or expandItems is set
    content: LazyGridScope.(itemHeight: Dp?) -> Unit,
) = Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.extraSmall),
) {
    // The grid's row gap is also used in the height math, so the computed heights plus gaps add up
    // to maxHeight.
    val verticalPadding = ExtendedMaterialTheme.spacing.extraSmall
    val lazyGridLambda: @Composable (Dp?) -> Unit = { itemHeight ->
        LazyVerticalGrid(
            columns = columns,
            state = state,
            verticalArrangement = Arrangement.spacedBy(verticalPadding),
            horizontalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.extraSmall),
        ) {
            content(itemHeight)
        }
    }
    if (rows != null) {
        // BoxWithConstraints supplies maxHeight for the split.
        BoxWithConstraints {
            // For example, 400dp with 3 rows and 4dp gaps gives (400 - 8) / 3 ≈ 130.7dp per item.
            val individualItemHeight = (maxHeight - (rows - 1) * verticalPadding) / rows
            lazyGridLambda(individualItemHeight)
        }
    } else if (expandItems) {
        BoxWithConstraints {
            // For example, 500dp over a 120dp card height floors to 4 rows, each (500 - 12) / 4 =
            // 122dp. The minimum of 1 keeps the divisor nonzero when less than one card fits.
            val expandableItemCount: Float = floor(
                maxHeight / ExtendedMaterialTheme.dimensions.expandedCardItemHeight
            ).coerceAtLeast(1f)
            val individualItemHeight = (maxHeight - verticalPadding * (expandableItemCount - 1)) / expandableItemCount
            lazyGridLambda(individualItemHeight)
        }
    } else {
        lazyGridLambda(null)
    }
}
