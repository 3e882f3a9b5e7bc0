/*
 * Shows DefaultLoading in a full-width box pinned to the top centre, with a preview that renders
 * it inside ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun LoadingItem() {
    // Only the width is filled, so the height wraps DefaultLoading instead of taking the whole
    // parent.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        DefaultLoading()
    }
}

@Preview
@Composable
private fun LoadingItemPreview() {
    ExtendedMaterialTheme {
        LoadingItem()
    }
}
