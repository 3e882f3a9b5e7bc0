/*
 * Holds two stored composable lambdas that draw CancelButton with an empty click handler, first in
 * its default state and then disabled.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$CancelButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        CancelButton(onClick = {})
    }

    internal val lambda_2: @Composable () -> Unit = {
        CancelButton(onClick = {}, enabled = false)
    }
}
