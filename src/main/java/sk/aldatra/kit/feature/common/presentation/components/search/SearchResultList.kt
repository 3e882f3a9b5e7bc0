/*
 * Shows search results as a lazily composed, vertically scrolling list, drawing each entry with
 * SearchResultItem and passing the clicked entry's UI state back to the caller. By default,
 * padding and spacing between items come from the theme's extended spacing scale. A preview fills
 * the list with ten sample string-typed entries inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun <T : Any> SearchResultList(
    items: List<SearchResultItemUiState<T>>,
    onItemClick: (SearchResultItemUiState<T>) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(ExtendedMaterialTheme.spacing.extraSmall),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small),
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
    ) {
        // No key is given, so rows are tracked by position, and each click lambda captures its own
        // item.
        items(items) { item ->
            SearchResultItem(state = item, modifier = Modifier.clickable { onItemClick(item) })
        }
    }
}

@Preview(
    name = "Default",
    showBackground = true,
)
@Composable
private fun SearchResultListDefaultPreview() {
    ExtendedMaterialTheme {
        SearchResultList(
            items = List(10) {
                SearchResultItemUiState<String>(
                    text = AnnotatedString("Item $it"),
                    endText = "Code $it",
                )
            },
            onItemClick = {},
        )
    }
}
