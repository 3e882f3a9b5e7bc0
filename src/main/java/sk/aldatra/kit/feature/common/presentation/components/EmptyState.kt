/*
 * Shows a message centered in a box that the caller's modifier sizes, in the theme's h6 style; the
 * preview draws it inside the theme with sample text.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun EmptyState(
    message: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Text alignment centers each wrapped line, while the box only centers the text block as a
        // whole.
        Text(
            text = message,
            textAlign = TextAlign.Center,
            style = ExtendedMaterialTheme.typography.h6,
        )
    }
}

@Preview
@Composable
private fun EmptyStatePreview() {
    ExtendedMaterialTheme {
        EmptyState("No data")
    }
}
