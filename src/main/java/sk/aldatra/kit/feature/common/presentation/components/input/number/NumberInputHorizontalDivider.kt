/*
 * Draws the thin horizontal rule used in the number input, in the theme's outline colour, and
 * includes a preview that renders it inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.input.number

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import sk.aldatra.kit.feature.common.presentation.components.divider.HorizontalDivider
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun NumberInputHorizontalDivider() {
    // Colour comes from ExtendedMaterialTheme, so the line follows whichever theme colours are
    // active, at a fixed 0.2 dp.
    HorizontalDivider(
        color = ExtendedMaterialTheme.colors.outline,
        thickness = 0.2.dp
    )
}

/**
 * The preview is wrapped in ExtendedMaterialTheme because the divider reads its colour from that
 * theme.
 */
@Composable
@Preview(name = "Default")
private fun NumberInputHorizontalDividerDefaultPreview() = ExtendedMaterialTheme {
    NumberInputHorizontalDivider()
}
