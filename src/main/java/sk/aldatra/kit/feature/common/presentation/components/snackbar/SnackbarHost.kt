package sk.aldatra.kit.feature.common.presentation.components.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarHostInternal
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarHostState
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarResult

/**
 * Snackbar host that observes ui state and shows snackbar.
 *
 *  @param state the snackbar state to display, or null to show nothing
 *  @param onResult a callback that is invoked when the snackbar is dismissed, with the result of
 *  the dismissed snackbar as parameter
 *
 */
@Composable
fun SnackbarHost(
    state: SnackbarUiState?,
    modifier: Modifier = Modifier,
    onResult: (SnackbarResult) -> Unit = {},
) {

    // Remembered so the same host state, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    SnackbarHostInternal(snackbarHostState, modifier) { snackbarData ->
        Snackbar(snackbarData)
    }

    if (state != null) {
        // Keyed on state, so this starts each time state turns non-null or changes to a different
        // non-null state.
        LaunchedEffect(state) {
            // Launched in the composition's scope, so showing continues even if state becomes null
            // and this effect leaves composition.
            coroutineScope.launch {
                val res = snackbarHostState.showSnackbar(state)
                onResult(res)
            }
        }
    }
}
