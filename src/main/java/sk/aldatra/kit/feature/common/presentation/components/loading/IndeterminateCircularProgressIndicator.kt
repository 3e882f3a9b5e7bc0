/*
 * Wraps the Material 3 CircularProgressIndicator without a progress value, so it animates
 * continuously. Its diameter comes from size, its line thickness from strokeWidth, and its color
 * from the theme's primary color.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun IndeterminateCircularProgressIndicator(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    strokeWidth: Dp = 2.dp
) {
    // The size modifier is added after the caller's modifier, so a size the caller already set
    // constrains it first.
    CircularProgressIndicator(
        modifier = modifier.size(size),
        color = ExtendedMaterialTheme.colors.primary,
        strokeWidth = strokeWidth
    )
}

@Composable
@Preview
@Suppress("UnusedPrivateMember")
private fun IndeterminateCircularProgressIndicatorPreview() {
    ExtendedMaterialTheme {
        IndeterminateCircularProgressIndicator()
    }
}
