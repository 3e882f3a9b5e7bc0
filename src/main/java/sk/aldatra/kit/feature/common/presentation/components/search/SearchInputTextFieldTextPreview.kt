/*
 * Previews the search input field holding the text "Apple" over the theme background, as the
 * filled counterpart of the empty-field preview.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@ExcludeFromSonarQube
@Composable
@Preview
internal fun SearchInputTextFieldTextPreview() = AppPreview {
    // The text argument is the only difference from the empty-field preview.
    SearchInputTextField(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        text = "Apple"
    )
}
