/*
 * Lays a snackbar host over arbitrary content and passes the snackbar state and result callback
 * through to it.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarHost
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarUiState
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarResult

@Composable
fun SnackbarHostWrapper(
    snackbarUiState: SnackbarUiState?,
    onSnackbarResult: (SnackbarResult) -> Unit,
    modifier: Modifier = Modifier,
    snackbarAlign: Alignment = Alignment.BottomCenter,
    content: @Composable () -> Unit
) {
    Box(modifier) {
        content()
        // It is placed after content inside the Box, so it draws on top of it, positioned by
        // snackbarAlign within the Box's bounds.
        SnackbarHost(
            state = snackbarUiState,
            modifier = Modifier.align(snackbarAlign),
            onResult = onSnackbarResult
        )
    }
}
