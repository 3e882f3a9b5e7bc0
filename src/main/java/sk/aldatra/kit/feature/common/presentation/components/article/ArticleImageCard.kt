/*
 * Draws a clickable, selectable card filled with a given color, optionally topped by an image.
 * When an image URI is supplied, the image is loaded asynchronously with Coil, cropped into the
 * top two thirds of the card, and the caller's content sits in the bottom third. Without a URI,
 * the content fills the card on its own. A private helper provides a bundled drawable as the image
 * placeholder only in Compose inspection mode, so previews show a picture while the running app
 * gets none. Two previews cover the color-only and image variants.
 */
package sk.aldatra.kit.feature.common.presentation.components.article

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import coil.compose.AsyncImage
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.components.item.Card
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ArticleImageCard(
    onClick: () -> Unit,
    color: Color,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    imageUri: Uri? = null,
    content: @Composable () -> Unit,
) {
    // Content padding is zero so the image can reach the card's edges; any inner spacing is left
    // to the content.
    Card(
        containerColor = color,
        onClick = onClick,
        isSelected = isSelected,
        contentPadding = 0.dp,
        modifier = modifier,
    ) {
        // With a null URI there is no Column and no image slot, so the content alone decides the
        // card's layout.
        if (imageUri == null) {
            content()
        } else {
            Column {
                // Weights of 2/3 and 1/3 split the Column's height in a 2:1 ratio, so a 200dp card
                // gives the image about 133dp and the content about 67dp.
                AsyncImage(
                    model = imageUri,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(2f / 3f),
                    placeholder = debugPlaceholder(R.drawable.debug_article_image),
                    contentScale = ContentScale.Crop,
                )
                // The content is pinned to the top-start of its third and is not centered.
                Box(
                    modifier = Modifier.weight(1f / 3f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    content()
                }
            }
        }
    }
}

// The placeholder image is shown only in the IDE preview (inspection mode).
@Composable
private fun debugPlaceholder(debugPreview: Int): Painter? =
    if (LocalInspectionMode.current) {
        painterResource(id = debugPreview)
    } else {
        null
    }

@Preview
@Composable
private fun ArticleImageCardColorPreview() {
    ExtendedMaterialTheme {
        // No imageUri is passed, so this preview renders the content-only branch.
        ArticleImageCard(
            onClick = {},
            color = MaterialTheme.colorScheme.primary,
            isSelected = false,
            modifier = Modifier.size(200.dp),
        ) {
            ListItem(
                headlineContent = { Text("Headline text", maxLines = 1) },
                supportingContent = { Text("Supporting text", maxLines = 1) },
                overlineContent = { Text("Overline text", maxLines = 1) }
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ArticleImageCardPreview() {
    ExtendedMaterialTheme {
        // Any non-null URI selects the image layout, which is how this preview shows the
        // placeholder drawable above the text.
        ArticleImageCard(
            onClick = {},
            color = MaterialTheme.colorScheme.surface,
            isSelected = false,
            modifier = Modifier.size(200.dp),
            imageUri = "none".toUri(),
        ) {
            ListItem(
                headlineContent = { Text("Headline text", maxLines = 1) },
                supportingContent = { Text("Supporting text", maxLines = 1) },
            )
        }
    }
}
