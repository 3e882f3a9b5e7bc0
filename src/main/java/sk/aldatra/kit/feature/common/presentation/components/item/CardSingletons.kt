/*
 * Collects four composable lambdas as fields of one object, so each can be reached through a
 * single shared reference. lambda2 and lambda4 each build a sample card, and that card's content
 * is read back from lambda1 or lambda3 of this same object.
 */
package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object CardSingletons {
  public val lambda1: @Composable ColumnScope.() -> Unit = sk.aldatra.kit.feature.common.presentation.components.item.CardSingletonsLambda1
  public val lambda2: @Composable () -> Unit = sk.aldatra.kit.feature.common.presentation.components.item.CardSingletonsLambda2
  public val lambda3: @Composable () -> Unit = sk.aldatra.kit.feature.common.presentation.components.item.CardSingletonsLambda3
  public val lambda4: @Composable () -> Unit = sk.aldatra.kit.feature.common.presentation.components.item.CardSingletonsLambda4
}
