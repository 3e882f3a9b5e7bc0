package sk.aldatra.kit.feature.common.presentation.components.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import sk.aldatra.kit.feature.common.extension.collectNavigationResult
import sk.aldatra.kit.feature.common.presentation.navigation.LocalNavController

/**
 * Listens for navigation results associated with the specified [key]
 * and invokes the [onResult] callback with each received value.
 */
@Composable
fun <T> NavResultListener(
    key: String,
    onResult: (T) -> Unit
) {
    val navController = LocalNavController.current
    // Keyed on Unit, so collection starts once on entering composition and does not restart when
    // key or navController change.
    LaunchedEffect(Unit) {
        navController.collectNavigationResult(key) { result: T ->
            onResult(result)
        }
    }
}
