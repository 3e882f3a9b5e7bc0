/*
 * Stacks an info message dialog over the given screen content inside a top-start aligned box,
 * passing the message state and the result callback to InfoMessageDialog unchanged.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.domain.model.InfoMessageResult
import sk.aldatra.kit.feature.common.presentation.components.infomessage.dialog.InfoMessageDialog
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState

@Composable
fun InfoMessageDialogWrapper(
    state: InfoMessageUiState?,
    onInfoMessageResult: (InfoMessageResult) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        content()
        // Emitted after content so it is drawn above it; a null state is handed on as is.
        InfoMessageDialog(state = state, onInfoMessageResult = onInfoMessageResult)
    }
}
