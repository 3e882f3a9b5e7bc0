/*
 * Draws a ring that empties as time runs out, with the remaining count printed in its centre. The
 * caller passes both numbers on every recomposition and the ring fraction is worked out from them,
 * so the component keeps no timer or state of its own.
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
fun CountDownCircularProgressIndicator(
    modifier: Modifier = Modifier,
    totalTime: Int,
    remainingTime: Int,
    size: Dp = 48.dp,
    strokeWidth: Dp = 4.dp,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.size(size)
    ) {
        // The fraction is remaining over total using float division, so 2 of 4 gives 0.5 rather
        // than the integer 0; the ring is full when nothing has been used yet.
        CircularProgressIndicator(
            progress = {
                remainingTime.toFloat() / totalTime
            },
            color = ExtendedMaterialTheme.colors.primary,
            strokeWidth = strokeWidth,
            modifier = modifier.size(size)
        )
        // The Box centres this label over the ring.
        Text(
            text = remainingTime.toString(),
            style = ExtendedMaterialTheme.typography.body5,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CountDownCircularProgressIndicatorPreview() {
    ExtendedMaterialTheme {
        CountDownCircularProgressIndicator(
            totalTime = 4,
            remainingTime = 2
        )
    }
}
