/*
 * Provides the given value through LocalMinimumTouchTargetEnforcement to every Material component
 * inside content. It defaults to false, so those components no longer pad themselves out to the
 * minimum touch-target size.
 */
package sk.aldatra.kit.feature.common.presentation.components.provider

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MinimumTouchTargetEnforcementProvider(
    isMinimumTouchTargetEnforced: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only composables inside content see the new value; everything outside keeps the inherited
    // one.
    CompositionLocalProvider(
        LocalMinimumTouchTargetEnforcement provides isMinimumTouchTargetEnforced,
        content = content
    )
}
