/*
 * Shows an input dialog whose content follows the view model's state: a loading overlay, the input
 * form, or a scan-failure alert. Confirm and cancel go to the caller's callbacks, while scanning
 * and closing the failure alert go to the view model. The view model is reset when the effect is
 * disposed.
 */
package sk.aldatra.kit.feature.common.presentation.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.presentation.components.loading.LoadingOverlay
import sk.aldatra.kit.feature.common.presentation.input.components.InputWithScanDialogContent
import sk.aldatra.kit.feature.common.presentation.input.components.ScanFailedAlertDialog
import sk.aldatra.kit.feature.common.presentation.input.models.InputDialogInputRequired

@Composable
fun InputWithScanDialog(
    title: StringDesc,
    onCancel: () -> Unit,
    onConfirm: (value: String) -> Unit,
    inputRequired: InputDialogInputRequired,
    prefilledInput: String = "",
    isScanAvailable: Boolean = true,
    focusRequester: FocusRequester = remember { FocusRequester() },
    viewModel: InputWithScanDialogViewModel = hiltViewModel(),
) {
    // The state is collected only while the lifecycle is at least started, and each new state
    // triggers recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Reset the state when this dialog leaves the composition
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on lifecycleOwner, so the reset also runs if the owner changes, not only
    // when the dialog leaves the composition.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            viewModel.resetToDefaultState()
        }
    }

    when (val s = state) {
        InputWithScanDialogState.Loading -> LoadingOverlay()
        is InputWithScanDialogState.Content -> {
            InputWithScanDialogContent(
                title = title,
                onCancel = onCancel,
                onScan = viewModel::onScan,
                onConfirm = onConfirm,
                inputRequired = inputRequired,
                isScanAvailable = isScanAvailable,
                prefilledInput = s.scanResult ?: prefilledInput,
                focusRequester = focusRequester,
            )
        }
        is InputWithScanDialogState.ScanFailed -> {
            // Cancelling this alert goes to the view model rather than to the caller's onCancel.
            ScanFailedAlertDialog(onCancel = viewModel::onScanFailedCancelClick)
        }
    }
}
