/*
 * Previews a search result item with plain main, start and end texts, so no span styling is
 * involved.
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
internal fun SearchResultItemWithStartEndPreview() = AppPreview {
    // startText is an AnnotatedString while endText is a plain String, the same types the other
    // previews pass to SearchResultItemUiState.
    SearchResultItem(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        state = SearchResultItemUiState(
            text = AnnotatedString("Item text"),
            startText = AnnotatedString("Start"),
            endText = "End"
        )
    )
}
