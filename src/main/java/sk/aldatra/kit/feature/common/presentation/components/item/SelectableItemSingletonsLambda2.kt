package sk.aldatra.kit.feature.common.presentation.components.item

import androidx.compose.runtime.Composable

/**
 * selected is fixed to true, so this sample always shows the selected state, and clicking it
 * changes nothing.
 */
internal val SelectableItemSingletonsLambda2: @Composable () -> Unit = {
  SelectableItem(
    selected = true,
    onSelect = {
      sk.aldatra.kit.feature.common.presentation.components.item.SelectableItemSingletonsLambda2Action.invoke()
    },
    content = sk.aldatra.kit.feature.common.presentation.components.item.SelectableItemSingletons.lambda1
  )
}
