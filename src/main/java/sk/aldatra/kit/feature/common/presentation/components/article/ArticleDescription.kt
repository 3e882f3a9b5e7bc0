/*
 * Renders one line of article text in the theme's body6 style, with an optional small icon before
 * it that is tinted in the same text colour. Two previews show the text-only variant, aligned to
 * the end, and the icon variant.
 */
package sk.aldatra.kit.feature.common.presentation.components.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ArticleDescription(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageDesc? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
) {
    // The extraSmall top padding is chained after the caller's modifier, so it is added to
    // whatever the caller already set.
    Row(
        modifier.padding(top = ExtendedMaterialTheme.spacing.extraSmall),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        if (icon != null) {
            Icon(
                painter = icon.painter(),
                contentDescription = null,
                modifier = Modifier.size(ExtendedMaterialTheme.dimensions.articleCardIconSize),
                tint = ExtendedMaterialTheme.typography.body6.color
            )
            // The 2dp gap is only added when an icon is present.
            Spacer(Modifier.size(2.dp))
        }
        Text(
            text = text,
            style = ExtendedMaterialTheme.typography.body6,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ArticleDescriptionPreview() {
    ExtendedMaterialTheme {
        // The embedded newline shows how two lines sit under End arrangement.
        ArticleDescription(
            text = "Article Description with\n2 lines",
            horizontalArrangement = Arrangement.End
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ArticleDescriptionWithIconPreview() {
    ExtendedMaterialTheme {
        ArticleDescription(
            text = "Article Description with icon",
            icon = ImageDesc.from(Icons.Default.Star)
        )
    }
}
