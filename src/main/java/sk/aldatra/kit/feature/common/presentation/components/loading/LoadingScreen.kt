/*
 * Shows DefaultLoading centred both ways in a column that fills the available space and is painted
 * with the theme background colour; the preview wraps it in ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any padding it adds sits outside the
    // background and leaves an unpainted margin around the screen.
    Column(
        modifier = modifier
            .background(color = ExtendedMaterialTheme.colors.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DefaultLoading()
    }
}

@Preview
@Composable
private fun LoadingScreenDefaultPreview() {
    ExtendedMaterialTheme {
        LoadingScreen()
    }
}
