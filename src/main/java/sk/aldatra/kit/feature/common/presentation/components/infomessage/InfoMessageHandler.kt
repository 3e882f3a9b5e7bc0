package sk.aldatra.kit.feature.common.presentation.components.infomessage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import sk.aldatra.kit.feature.common.domain.model.InfoMessageResult
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import sk.aldatra.kit.feature.common.presentation.isWindowWidthExpanded
import sk.aldatra.kit.feature.common.presentation.components.infomessage.dialog.InfoMessageDialog
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarHost
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState
import sk.aldatra.kit.feature.common.presentation.toInfoMessageResult
import sk.aldatra.kit.feature.common.presentation.toSnackbarUiState

/**
 * A Composable designed to display transient information to the user. It
 * switches between a [SnackbarHost] for compact screens and an [InfoMessageDialog] for larger
 * screens or when displaying an [InfoMessageType.Error].
 *
 * @param state The [InfoMessageUiState] object to display, or `null`.
 * @param modifier The [Modifier] applied to the snackbar host.
 * @param onResult A callback that is invoked with the outcome of the user's interaction,
 * as an [InfoMessageResult].
 */
@Composable
fun InfoMessageHandler(
    state: InfoMessageUiState?,
    modifier: Modifier = Modifier,
    onResult: (InfoMessageResult) -> Unit
) {
    // A null state still picks a host by width, and that host receives null.
    val isWindowWidthExpanded = isWindowWidthExpanded()
    // Errors always use the dialog, even on compact widths.
    if (isWindowWidthExpanded || state?.type is InfoMessageType.Error) {
        InfoMessageDialog(state) { infoMessageResult ->
            onResult(infoMessageResult)
        }
    } else {
        // Only the snackbar path uses modifier. Its results are mapped back to InfoMessageResult
        // so callers handle one type for both hosts.
        SnackbarHost(
            state = state?.toSnackbarUiState(),
            modifier = modifier,
            onResult = {
                onResult(it.toInfoMessageResult())
            }
        )
    }
}
