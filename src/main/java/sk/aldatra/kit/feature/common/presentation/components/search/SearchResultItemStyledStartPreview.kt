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
    // Mirror of the styled-text preview: here startText is styled and the main text stays
    // plain.
    SearchResultItem(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        state = SearchResultItemUiState(
            text = AnnotatedString("Item text"),
            startText = buildAnnotatedString {
                // The whole of "Start" is bold; endText is passed as a plain string, so it
                // carries no style.
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("Start")
                }
            },
            endText = "End"
        )
    )
}
