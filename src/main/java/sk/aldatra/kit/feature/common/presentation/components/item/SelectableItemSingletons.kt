/*
 * Holds two composable lambdas: lambda1 is a padded text label, and lambda2 is a SelectableItem
 * sample that uses lambda1 as its content.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.runtime.Composable

internal object SelectableItemSingletons {
  public val lambda1: @Composable () -> Unit = sk.aldatra.kit.feature.common.presentation.components.item.SelectableItemSingletonsLambda1
  public val lambda2: @Composable () -> Unit = sk.aldatra.kit.feature.common.presentation.components.item.SelectableItemSingletonsLambda2
}
