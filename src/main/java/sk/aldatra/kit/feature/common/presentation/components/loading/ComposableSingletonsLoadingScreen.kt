/*
 * Keeps one composable lambda that calls LoadingScreen with default arguments, built once and
 * reused through a singleton object.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.runtime.Composable

@Suppress("ktlint")
public object `ComposableSingletons$LoadingScreenKt` {
    // ===========================
    // ComposableSingletons Code
    // ===========================

    internal var lambda_1: @Composable () -> Unit = {
        LoadingScreen()
    }
}
