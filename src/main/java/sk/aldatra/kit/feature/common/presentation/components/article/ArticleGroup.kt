/*
 * Draws one tappable group tile by handing click, colour, selection and image URI to
 * ArticleImageCard and choosing only what sits on top of it. When imageUri is null, the name is
 * centred in a full-size Box and the optional item count is pinned to the bottom-start corner.
 * When a URI is present, the count and name share one row instead. Two previews render the same
 * matrix of cases (selection, a Color.Red override, a null count, very long numbers), one mostly
 * with Uri.EMPTY and one without a URI.
 */
package sk.aldatra.kit.feature.common.presentation.components.article

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Renders a group tile; a null itemsCount hides the folder-icon count entirely, and color falls
 * back to the theme's saleGroup colour when not given.
 */
@Composable
fun ArticleGroup(
    name: String,
    itemsCount: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    color: Color = ExtendedMaterialTheme.colors.saleGroup,
    imageUri: Uri? = null,
) {
    ArticleImageCard(
        onClick = onClick,
        color = color,
        isSelected = isSelected,
        modifier = modifier,
        imageUri = imageUri,
    ) {
        // Only nullness is checked, so any non-null Uri, Uri.EMPTY included, takes the row layout
        // below even if the card has nothing to show.
        if (imageUri == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Centring comes both from align(Center) in the Box and from TextAlign.Center, so
                // a name that wraps to several lines stays centred line by line rather than
                // left-aligned.
                ArticleTitle(
                    text = name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(ExtendedMaterialTheme.spacing.extraSmall)
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                )
                // The count is shown as its plain decimal string, so 1 renders as "1" and
                // Int.MAX_VALUE as "2147483647", with no abbreviation or capping.
                if (itemsCount != null) {
                    ArticleDescription(
                        text = itemsCount.toString(),
                        modifier = Modifier
                            .padding(null, null, null, null, null, ExtendedMaterialTheme.spacing.extraSmall)
                            .align(Alignment.BottomStart),
                        icon = ImageDesc.from(R.drawable.ic_folder)
                    )
                }
            }
        } else {
            // The count comes first so it keeps its natural width; the title after it takes
            // whatever horizontal space is left.
            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                if (itemsCount != null) {
                    // Same count label as the no-image branch, but centred vertically in the row
                    // instead of pinned to the bottom-start corner.
                    ArticleDescription(
                        text = itemsCount.toString(),
                        modifier = Modifier
                            .padding(null, null, null, null, null, ExtendedMaterialTheme.spacing.extraSmall)
                            .align(Alignment.CenterVertically),
                        icon = ImageDesc.from(R.drawable.ic_folder)
                    )
                }
                // weight(1f) gives the title all remaining row width after the count is measured;
                // no textAlign is passed here, so ArticleTitle's own default applies, unlike the
                // centred no-image branch.
                ArticleTitle(
                    text = name,
                    modifier = Modifier
                        .padding(ExtendedMaterialTheme.spacing.extraSmall)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                )
            }
        }

    }
}

/**
 * Most tiles here pass Uri.EMPTY, which is non-null and therefore exercises the row layout.
 */
@Preview
@Composable
private fun ArticleGroupImagePreview() {
    ExtendedMaterialTheme {
        Column (verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.medium)){
            Row {
                ArticleGroup(
                    name = "Title",
                    itemsCount = 1,
                    onClick = { },
                    isSelected = true,
                    imageUri = Uri.EMPTY,
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = 1,
                    onClick = { },
                    imageUri = Uri.EMPTY,
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = 1,
                    onClick = { },
                    isSelected = true,
                    color = Color.Red,
                    imageUri = Uri.EMPTY,
                )
            }
            Row {

                // Int.MAX_VALUE gives the widest possible count, showing how much the weighted
                // title is squeezed beside it.
                ArticleGroup(
                    name = "Title",
                    itemsCount = Int.MAX_VALUE,
                    onClick = { },
                    imageUri = Uri.EMPTY,
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = Int.MAX_VALUE,
                    onClick = { },
                    isSelected = true,
                    imageUri = Uri.EMPTY,
                )
            }
            // These two tiles omit imageUri, so within this preview they fall back to the centred
            // Box layout for comparison.
            Row {
                ArticleGroup(
                    name = "Title",
                    itemsCount = Int.MAX_VALUE,
                    onClick = { },
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = Int.MAX_VALUE,
                    onClick = { },
                    isSelected = true,
                )
            }
            Row {
                ArticleGroup(
                    name = "Title",
                    itemsCount = null,
                    onClick = { },
                    isSelected = true,
                    imageUri = Uri.EMPTY,
                )
                // A ten-digit name with no count checks how a long title wraps when the row holds
                // only the title.
                ArticleGroup(
                    name = Int.MAX_VALUE.toString(),
                    itemsCount = null,
                    onClick = { },
                    imageUri = Uri.EMPTY,
                )
                ArticleGroup(
                    name = Int.MAX_VALUE.toString(),
                    itemsCount = null,
                    onClick = { },
                    isSelected = true,
                    color = Color.Red,
                    imageUri = Uri.EMPTY,
                )
            }

        }
    }
}

/**
 * Mirrors the image preview's cases but never passes a URI, so every tile uses the Box layout with
 * the centred title.
 */
@Preview
@Composable
private fun ArticleGroupColorPreview() {
    ExtendedMaterialTheme {
        Column (verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.medium)){
            Row {
                ArticleGroup(
                    name = "Title",
                    itemsCount = 1,
                    onClick = { },
                    isSelected = true,
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = 1,
                    onClick = { },
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = 1,
                    onClick = { },
                    isSelected = true,
                    color = Color.Red,
                )
            }
            Row {

                // Maximum counts in the Box layout test the bottom-start label against the centred
                // title occupying the same area.
                ArticleGroup(
                    name = "Title",
                    itemsCount = Int.MAX_VALUE,
                    onClick = { },
                )
                ArticleGroup(
                    name = "Title",
                    itemsCount = Int.MAX_VALUE,
                    onClick = { },
                    isSelected = true,
                )
            }
            Row {
                ArticleGroup(
                    name = "Title",
                    itemsCount = null,
                    onClick = { },
                    isSelected = true,
                )
                // With itemsCount null nothing is drawn in the corner, leaving the long numeric
                // name alone in the tile.
                ArticleGroup(
                    name = Int.MAX_VALUE.toString(),
                    itemsCount = null,
                    onClick = { },
                )
                ArticleGroup(
                    name = Int.MAX_VALUE.toString(),
                    itemsCount = null,
                    onClick = { },
                    isSelected = true,
                    color = Color.Red,
                )
            }
        }
    }
}
