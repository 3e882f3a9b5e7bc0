/*
 * Renders the empty-search-results placeholder with its default arguments inside AppPreview, for
 * the preview pane.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@ExcludeFromSonarQube
@Composable
@Preview
internal fun EmptySearchResultsPlaceholderPreview() = AppPreview {
    EmptySearchResultsPlaceholder()
}
