package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@ExcludeFromSonarQube
@Composable
@Preview
internal fun SearchResultItemStyledStartPreview() = AppPreview {
    // Mirror of the styled-text preview: here textBeforeMatch is styled and the main text stays
    // plain.
    SearchResultItem(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        uiState = SearchResultItemUiState(
            text = AnnotatedString("Item text"),
            textBeforeMatch = buildAnnotatedString {
                // The whole of "Start" is bold; matchText is passed as a plain string, so it
                // carries no style.
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("Start")
                }
            },
            matchText = "End"
        )
    )
}
