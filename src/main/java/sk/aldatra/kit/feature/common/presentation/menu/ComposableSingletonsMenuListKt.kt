/*
 * Holds two shared composable lambdas, one for each menu list preview: four items, and five items
 * with a long title.
 */
package sk.aldatra.kit.feature.common.presentation.menu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsMenuListKt {
  @Suppress("UNCHECKED_CAST")
  var lambda1: (Composer, Int) -> Unit = composableLambdaInstance(
    key = 208095499,
    tracked = false,
    block = ComposableSingletonsMenuListKt1
  ) as (Composer, Int) -> Unit

  /**
   * Same untracked pattern as lambda1 with its own key, wrapping the five-item preview.
   */
  @Suppress("UNCHECKED_CAST")
  var lambda2: (Composer, Int) -> Unit = composableLambdaInstance(
    key = 1025063206,
    tracked = false,
    block = ComposableSingletonsMenuListKt2
  ) as (Composer, Int) -> Unit
}
