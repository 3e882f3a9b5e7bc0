/*
 * Previews the search input field with no text argument, so it shows with its default content over
 * the theme background colour.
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
internal fun SearchInputTextFieldEmptyPreview() = AppPreview {
    // The background comes from ExtendedMaterialTheme colours and is applied through the modifier,
    // as in the other search previews.
    SearchInputTextField(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background)
    )
}
