/*
 * Renders an article title as themed text capped at two lines, ending in an ellipsis when longer;
 * alignment is left to the caller, and a preview shows it inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.article

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ArticleTitle(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    // A null textAlign leaves the alignment to the typography style.
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = ExtendedMaterialTheme.typography.body4
    )
}

@Preview
@Composable
private fun ArticleTitlePreview() {
    ExtendedMaterialTheme {
        ArticleTitle("Saepe sit nesciunt nemo odit.")
    }
}
