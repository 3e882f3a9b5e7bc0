/*
 * Holds one composable lambda instance that renders CurrentLocalDateTime and can be reused
 * wherever a content slot takes no parameters.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTimeKt {
    internal val lambda_1: @Composable () -> Unit = {
        CurrentLocalDateTime()
    }
}
