/*
 * Draws a string resource as a heading on a colored strip that fills the available height, with a
 * themed preview. The resource id is resolved with stringResource during composition, and the text
 * style and spacing come from ExtendedMaterialTheme, so the function must be called inside that
 * theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun TopAppBarTitle(
    @StringRes title: Int,
    backgroundColor: Color
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // The text is at least 140 dp wide, and wrapContentWidth centers it within that width, so
        // a short title sits centered rather than shrinking to its own width.
        Text(
            text = stringResource(id = title),
            style = ExtendedMaterialTheme.typography.h6,
            modifier = Modifier
                .padding(end = ExtendedMaterialTheme.spacing.medium)
                .widthIn(min = 140.dp)
                .align(Alignment.Center)
                .wrapContentWidth(Alignment.CenterHorizontally),
        )
    }
}

@Preview
@Composable
private fun TopAppBarTitlePreview() {
    // The theme wrapper is needed because TopAppBarTitle reads typography and spacing from
    // ExtendedMaterialTheme.
    ExtendedMaterialTheme {
        TopAppBarTitle(
            title = android.R.string.untitled,
            backgroundColor = ExtendedMaterialTheme.colors.primary,
        )
    }
}
