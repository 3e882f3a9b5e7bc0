/*
 * Holds one stored composable lambda that draws NavigationIconButton, passing the shared doNothing
 * value as its click handler.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.runtime.Composable
import sk.aldatra.kit.tool.common.doNothing

internal object `ComposableSingletons$NavigationIconButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        NavigationIconButton(onClick = doNothing)
    }
}
