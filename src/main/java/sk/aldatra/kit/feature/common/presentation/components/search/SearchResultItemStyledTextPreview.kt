/*
 * Previews a search result item whose main text mixes a bold span with plain text, while startText
 * and endText stay plain.
 */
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
internal fun SearchResultItemStyledTextPreview() = AppPreview {
    SearchResultItem(
        modifier = Modifier
            .background(ExtendedMaterialTheme.colors.background),
        state = SearchResultItemUiState(
            text = buildAnnotatedString {
                // Only the first three characters are bold: "Ite" is appended inside the bold span
                // and "m text" after it closes, so the text reads "Item text" with the bold span
                // covering indices 0 to 3.
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("Ite")
                }
                append("m text")
            },
            startText = AnnotatedString("Start"),
            endText = "End"
        )
    )
}
