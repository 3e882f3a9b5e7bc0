/*
 * Draws one search result as a row: an optional start label, the main text filling the rest of the
 * width, and an optional end label. SearchResultItem reads a SearchResultItemUiState. Its
 * startText goes straight to the AnnotatedString overload of VariableText, while the plain String
 * endText is wrapped first by the String overload. Both labels share one style: centred text with
 * a 48 dp minimum width, so short labels line up.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * The type parameter only fixes the payload type; nothing here reads the payload while drawing.
 */
@Composable
fun <T : Any> SearchResultItem(
    state: SearchResultItemUiState<T>,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the labels level with the first line when the main text wraps.
    Row(
        modifier = modifier
            .padding(horizontal = 13.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null start text draws nothing, so the main text begins right at the row's padding.
        state.startText?.let {
            VariableText(it)
        }
        // weight(1f) gives the main text whatever width the labels leave, so long text wraps
        // instead of pushing the end label out of the row.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(end = ExtendedMaterialTheme.spacing.extraSmall),
            text = state.text,
            style = ExtendedMaterialTheme.typography.body1,
        )
        // A null end text draws nothing, and the main text then reaches the row's end padding.
        state.endText?.let {
            VariableText(it)
        }
    }
}

@Composable
private fun VariableText(text: String) {
    VariableText(
        text = AnnotatedString(text),
    )
}

@Composable
private fun VariableText(text: AnnotatedString) {
    // widthIn keeps a short label such as "1," at least 48 dp wide, while a longer label grows to
    // fit.
    Text(
        modifier = Modifier
            .widthIn(min = 48.dp)
            .padding(end = ExtendedMaterialTheme.spacing.extraSmall),
        text = text,
        textAlign = TextAlign.Center,
        style = ExtendedMaterialTheme.typography.body1,
    )
}

@Preview
@Composable
private fun SearchResultItemDefaultPreview() {
    ExtendedMaterialTheme {
        SearchResultItem(
            state = SearchResultItemUiState<Any>(
                text = AnnotatedString("Some text"),
            ),
        )
    }
}

@Preview
@Composable
private fun SearchResultItemFullPreview() {
    ExtendedMaterialTheme {
        SearchResultItem(
            state = SearchResultItemUiState<Any>(
                text = AnnotatedString("Some text"),
                startText = AnnotatedString("1,"),
                endText = "new row",
            ),
        )
    }
}

/**
 * Styles the range 0 to text.length, so the whole main text takes the highlight colour.
 */
@Preview
@Composable
private fun SearchResultItemFullWithHighlightedTextPreview() {
    ExtendedMaterialTheme {
        SearchResultItem(
            state = SearchResultItemUiState<Any>(
                text = buildAnnotatedString {
                    val text = "some text"
                    append(text)
                    addStyle(
                        style = SpanStyle(color = ExtendedMaterialTheme.colors.textHighlight),
                        start = 0,
                        end = text.length,
                    )
                },
                startText = AnnotatedString("1,"),
                endText = "new row",
            ),
        )
    }
}

/**
 * The highlighted range covers all of "3, ", including its trailing space.
 */
@Preview
@Composable
private fun SearchResultItemFullWithHighlightedStartTextPreview() {
    ExtendedMaterialTheme {
        SearchResultItem(
            state = SearchResultItemUiState<Any>(
                text = AnnotatedString("some text"),
                startText = buildAnnotatedString {
                    val text = "3, "
                    append(text)
                    addStyle(
                        style = SpanStyle(color = ExtendedMaterialTheme.colors.textHighlight),
                        start = 0,
                        end = text.length,
                    )
                },
                endText = "new row",
            ),
        )
    }
}
