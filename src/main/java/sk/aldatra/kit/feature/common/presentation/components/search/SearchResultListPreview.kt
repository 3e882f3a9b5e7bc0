/*
 * Previews SearchResultList filled with twenty result states, with a click handler that does
 * nothing.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@ExcludeFromSonarQube
@Composable
@Preview
internal fun SearchResultListPreview() = AppPreview {
    SearchResultList(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        items = (1..20).map {
            // The range 1..20 only sets how many entries there are: the index is ignored, so every
            // entry has the same text, start and end values.
            SearchResultItemUiState(
                text = AnnotatedString("Item text"),
                startText = AnnotatedString("Start"),
                endText = "End"
            )
        },
        onItemClick = { /* Nothing happens in preview. */ }
    )
}
