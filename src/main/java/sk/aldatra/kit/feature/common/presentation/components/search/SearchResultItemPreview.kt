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
internal fun SearchResultItemPreview() = AppPreview {
    // Only text is set, so startText and endText keep their defaults, unlike the start/end
    // preview.
    SearchResultItem(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        state = SearchResultItemUiState(
            text = AnnotatedString("Item text")
        )
    )
}
