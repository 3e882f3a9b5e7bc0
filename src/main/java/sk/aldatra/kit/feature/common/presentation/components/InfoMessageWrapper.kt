/*
 * Picks how an info message appears around screen content, based on window width and message type.
 * On non-expanded widths, non-error messages go to a snackbar host. The state is converted with
 * toSnackbarUiState, and each snackbar result is mapped back with toInfoMessageResult before it
 * reaches onResult. Error messages, and every message on expanded widths, use the dialog wrapper,
 * which receives the state and callback directly.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.domain.model.InfoMessageResult
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import sk.aldatra.kit.feature.common.presentation.isWindowWidthExpanded
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState
import sk.aldatra.kit.feature.common.presentation.toInfoMessageResult
import sk.aldatra.kit.feature.common.presentation.toSnackbarUiState

@Composable
fun InfoMessageWrapper(
    state: InfoMessageUiState?,
    onResult: (InfoMessageResult) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    when (isWindowWidthExpanded()) {
        false -> {
            // A null state makes this check false, so with no message the snackbar path is taken
            // and it receives a null snackbar state.
            when (state?.type is InfoMessageType.Error) {
                false -> {
                    SnackbarHostWrapper(
                        snackbarUiState = state?.toSnackbarUiState(),
                        onSnackbarResult = { onResult(it.toInfoMessageResult()) },
                        modifier = modifier,
                        content = content,
                    )
                }

                true -> {
                    InfoMessageDialogWrapper(
                        state = state,
                        onInfoMessageResult = onResult,
                        modifier = modifier,
                        content = content,
                    )
                }
            }
        }

        // The type is not checked here.
        true -> {
            InfoMessageDialogWrapper(
                state = state,
                onInfoMessageResult = onResult,
                modifier = modifier,
                content = content,
            )
        }
    }
}
