/*
 * Holds one stored composable lambda that draws OutlinedCancelButton stretched to full width, with
 * an empty click handler.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$OutlinedCancelButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        OutlinedCancelButton(onClick = {}, modifier = modifier)
    }
}
