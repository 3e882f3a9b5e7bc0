/*
 * Holds one shared composable lambda that wraps the single menu item preview content.
 */
package sk.aldatra.kit.feature.common.presentation.menu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsMenuItemKt {
  /**
   * The unchecked cast exposes the untracked instance as a plain (Composer, Int) function.
   */
  @Suppress("UNCHECKED_CAST")
  var lambda1: (Composer, Int) -> Unit = composableLambdaInstance(
    key = -240626618,
    tracked = false,
    block = ComposableSingletonsMenuItemKt1
  ) as (Composer, Int) -> Unit
}
