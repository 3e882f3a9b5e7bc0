/*
 * Draws a determinate circular progress ring with its percentage printed as text in the centre,
 * both in a square box of the given size, and previews it at 10 percent.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun PercentageCircularProgressIndicator(
    modifier: Modifier = Modifier,
    percentage: Int,
    size: Dp = 48.dp,
    strokeWidth: Dp = 4.dp
) {
    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        // The integer percentage becomes a fraction, so 10 gives 0.1 and fills a tenth of the
        // ring.
        CircularProgressIndicator(
            progress = percentage / 100f,
            modifier = modifier.size(size),
            color = ExtendedMaterialTheme.colors.primary,
            strokeWidth = strokeWidth
        )
        // As the later child, the label draws over the ring, centred by contentAlignment.
        Text(
            text = "$percentage%",
            style = ExtendedMaterialTheme.typography.body5
        )
    }
}

@Preview
@Composable
private fun PercentageCircularProgressIndicatorPreview() {
    // The theme wrapper supplies the colors and typography the indicator reads.
    ExtendedMaterialTheme {
        PercentageCircularProgressIndicator(
            percentage = 10,
            size = 120.dp,
            strokeWidth = 6.dp
        )
    }
}
