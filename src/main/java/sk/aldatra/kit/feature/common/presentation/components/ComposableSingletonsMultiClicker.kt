/*
 * Holds one composable lambda with an empty body, which emits no UI.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.runtime.Composable

internal val multiClickerLambda1: @Composable () -> Unit = @Composable {}
