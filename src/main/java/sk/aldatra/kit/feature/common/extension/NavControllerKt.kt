/*
 * Collects results handed back through the current back stack entry's saved state, and returns at
 * once if there is no entry.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.navigation.NavController
import kotlinx.coroutines.flow.filterNotNull

suspend fun <T> NavController.collectNavigationResult(
    key: String,
    onResult: (T) -> Unit,
) {
    currentBackStackEntry?.savedStateHandle?.getStateFlow<T?>(
        key,
        null,
    )?.filterNotNull()?.collect { result ->
        onResult(result)
        // Resetting the key to null after delivery keeps the same result from being delivered
        // twice.
        currentBackStackEntry?.savedStateHandle?.set(key, null)
    }
}
