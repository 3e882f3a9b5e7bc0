/*
 * Builds a dialog header as a row with an optional square cancel button at the start, which calls
 * onDismiss, followed by caller content filling the remaining width. The button's size follows the
 * row's height, and spacing comes from ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.components.button.CancelButton
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun DialogHeader(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    cancelButtonVisible: Boolean = true,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small),
    ) {
        // The row takes its children's maximum intrinsic height, so the button's fillMaxHeight
        // plus aspectRatio(1f) yields a square whose side matches the tallest child.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .fillMaxWidth(),
            horizontalArrangement =
                Arrangement.spacedBy(ExtendedMaterialTheme.spacing.medium),
            verticalAlignment = Alignment.Top,
        ) {
            // When the button is hidden, the row holds only the content box, so no medium spacing
            // appears before it.
            if (cancelButtonVisible) {
                CancelButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f),
                )
            }
            // weight(1f) gives the content every bit of width left after the button and spacing,
            // aligned top-start.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) { content() }
        }
    }
}

@Preview
@Composable
private fun DialogHeaderPreview() {
    // The header reads spacing from ExtendedMaterialTheme, so the preview must run inside it.
    ExtendedMaterialTheme {
        DialogHeader(
            onDismiss = { /* Do nothing */ },
            content = { /* Do nothing */ },
        )
    }
}
