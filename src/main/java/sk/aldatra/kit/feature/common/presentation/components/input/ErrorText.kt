/*
 * Renders an ErrorMessage as caption-styled text in the theme's error colour, and previews it with
 * a sample message inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.input

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.data.model.ErrorMessage
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ErrorText(errorMessage: ErrorMessage, modifier: Modifier = Modifier) {
    Text(
        text = errorMessage.formatted(" "),
        modifier = modifier,
        color = ExtendedMaterialTheme.colors.error,
        style = ExtendedMaterialTheme.typography.caption,
    )
}

@Preview
@Composable
private fun ErrorTextPreview() {
    // ErrorText reads its colour and typography from ExtendedMaterialTheme, so the preview wraps
    // it in that theme.
    ExtendedMaterialTheme {
        ErrorText(errorMessage = ErrorMessage("Error".desc()))
    }
}
