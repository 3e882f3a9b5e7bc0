/*
 * Shows a reboot alert dialog in one of two forms, chosen from the Shown UI state. The
 * informational form has a title, a message and one button. The countdown form adds a centered
 * circular progress indicator, fed by the state's total and remaining time. RebootDialog is the
 * only non-private entry point; it dispatches to private composables that share the same title and
 * message text and differ in their content and button label. Previews render each form inside
 * ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.appmanagement.R
import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState
import sk.aldatra.kit.feature.common.presentation.nonCancellableDialogProperties
import sk.aldatra.kit.feature.common.presentation.components.MediumSpacer
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialog
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialogSingleButton
import sk.aldatra.kit.feature.common.presentation.components.loading.CountDownCircularProgressIndicator
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Only a Shown state is accepted, so the caller decides whether the dialog appears at all. The
 * default onClick is a no-op, so the button does nothing unless the caller passes a handler.
 */
@Composable
internal fun RebootDialog(
    rebootDialogUiState: RebootDialogUiState.Shown,
    onClick: () -> Unit = { },
) {
    // For CountDown, both times come from the nested state object and are passed on without any
    // change or range check.
    when (rebootDialogUiState) {
        is RebootDialogUiState.Shown.Informational -> RebootInformationalAlertDialog(onClick = onClick)
        is RebootDialogUiState.Shown.CountDown -> RebootCountDownAlertDialog(
            onClick = onClick,
            totalTime = rebootDialogUiState.state.totalTime,
            remainingTime = rebootDialogUiState.state.remainingTime
        )
    }
}

@Composable
private fun RebootCountDownAlertDialog(
    onClick: () -> Unit,
    totalTime: Int,
    remainingTime: Int
) {
    // Both forms use the shared nonCancellableDialogProperties. The countdown form stacks the
    // message, a MediumSpacer and the indicator row in its content slot.
    AlertDialog(
        modifier = Modifier,
        properties = nonCancellableDialogProperties,
        title = { RebootAlertDialogTitle() },
        content = {
            RebootAlertDialogContentTitle()
            MediumSpacer()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The indicator receives the raw times; any scaling or clamping of remaining
                // against total happens inside CountDownCircularProgressIndicator, not here.
                CountDownCircularProgressIndicator(
                    modifier = Modifier,
                    totalTime = totalTime,
                    remainingTime = remainingTime,
                )
            }
        },
        buttons = {
            AlertDialogSingleButton(
                onClick = onClick,
                buttonTextStringResId = R.string.app_management_alert_dialog_reboot_button_countdown_label,
            )
        }
    )
}

@Composable
private fun RebootInformationalAlertDialog(
    onClick: () -> Unit
) {
    // This form has the same title and message as the countdown form but no indicator, and its
    // button uses the informational label string.
    AlertDialog(
        modifier = Modifier,
        properties = nonCancellableDialogProperties,
        title = { RebootAlertDialogTitle() },
        content = { RebootAlertDialogContentTitle() },
        buttons = {
            AlertDialogSingleButton(
                onClick = onClick,
                buttonTextStringResId = R.string.app_management_alert_dialog_reboot_button_informational_label,
            )
        }
    )
}

/**
 * Shared by both dialog forms so that their headers stay identical.
 */
@Composable
private fun RebootAlertDialogTitle() {
    Text(
        text = stringResource(R.string.app_management_alert_dialog_reboot_title),
        style = MaterialTheme.typography.h6
    )
}

@Composable
private fun RebootAlertDialogContentTitle() {
    Text(
        text = stringResource(R.string.app_management_alert_dialog_reboot_message),
        style = MaterialTheme.typography.body1
    )
}

@Preview(name = "RebootCountDownAlertDialogPreview", showBackground = true)
@Composable
private fun RebootCountDownAlertDialogPreview() {
    ExtendedMaterialTheme {
        // With totalTime 10 and remainingTime 7, the preview shows a countdown with 3 units
        // elapsed.
        RebootCountDownAlertDialog(
            onClick = { },
            totalTime = 10,
            remainingTime = 7
        )
    }
}

@Preview(name = "RebootInformationalAlertDialogPreview", showBackground = true)
@Composable
private fun RebootInformationalAlertDialogPreview() {
    ExtendedMaterialTheme {
        RebootInformationalAlertDialog(
            onClick = { },
        )
    }
}
