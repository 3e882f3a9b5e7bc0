/*
 * Holds three fixed composable lambdas, each rendering an InfoMessageDialog with a raw-text sample
 * message: one for Success, one for Warning.Default and one for Error.Default.
 */
package sk.aldatra.kit.feature.common.presentation.components.infomessage.dialog

import androidx.compose.runtime.Composable

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState

internal object ComposableSingletonsInfoMessageDialogKt {
    /**
     * Every lambda passes a no-op onInfoMessageResult, so taps here reach no caller.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // Success reaches this dialog through InfoMessageHandler only on expanded-width windows;
        // on compact windows it goes to the snackbar.
        InfoMessageDialog(
            state = InfoMessageUiState(
                type = InfoMessageType.Success,
                message = StringDesc.Raw("Success message"),
            ),
            onInfoMessageResult = {},
        )
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // Warning.Default maps to SHORT duration with the cancel button visible, per getDuration
        // and isCancelButtonVisible.
        InfoMessageDialog(
            state = InfoMessageUiState(
                type = InfoMessageType.Warning.Default,
                message = StringDesc.Raw("Warning message"),
            ),
            onInfoMessageResult = {},
        )
    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
        // InfoMessageHandler sends Error types to the dialog whatever the window width, and
        // Error.Default is INDEFINITE, so it never times out.
        InfoMessageDialog(
            state = InfoMessageUiState(
                type = InfoMessageType.Error.Default,
                message = StringDesc.Raw("Error message"),
            ),
            onInfoMessageResult = {},
        )
    }
}
