/*
 * Holds one fixed composable lambda that shows EmptyState with a canned message.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes a fill-max-size modifier, so EmptyState asks for all the space its parent allows.
 */
internal val emptyStateLambda1: @Composable () -> Unit =
    @Composable {
        EmptyState(
            message = "Hello Hello",
            modifier = Modifier.fillMaxSize()
        )
    }
