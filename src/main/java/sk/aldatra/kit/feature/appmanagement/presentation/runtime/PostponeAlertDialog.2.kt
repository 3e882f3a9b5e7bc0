/*
 * Shows a dialog that offers to postpone or run now, with a message, a centred countdown indicator
 * and two buttons. The caller owns all state. The composable passes the times straight to the
 * indicator and routes the postpone callback to the cancel button and the run-now callback to the
 * confirm button. Two previews show a full countdown and one part-way through with postpone
 * disabled.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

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

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.appmanagement.FeatureAppManagementMR
import sk.aldatra.kit.feature.appmanagement.R
import sk.aldatra.kit.feature.common.presentation.getNonCancellableDialogProperties
import sk.aldatra.kit.feature.common.presentation.components.MediumSpacer
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialog
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialogButtons
import sk.aldatra.kit.feature.common.presentation.components.loading.CountDownCircularProgressIndicator
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * postponeButtonEnabled has a default but comes before the required time parameters, so callers
 * name those arguments, as the previews do. Nothing here checks that remainingTime lies between
 * zero and totalTime.
 */
@Composable
fun PostponeDialog(
    onPostpone: () -> Unit,
    onRunNow: () -> Unit,
    postponeButtonEnabled: Boolean = true,
    totalTime: Int,
    remainingTime: Int
) {
    // The title slot gets an empty lambda. The message comes from an Android string resource,
    // while the button labels use moko StringDesc resources.
    AlertDialog(
        modifier = Modifier,
        properties = getNonCancellableDialogProperties(),
        title = { /*leave empty*/ },
        content = {
            Text(
                text = stringResource(R.string.app_management_alert_dialog_postpone_message),
                style = MaterialTheme.typography.body1
            )
            MediumSpacer()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // This dialog keeps no timer of its own, so the countdown only moves when the
                // caller passes a new remainingTime and the dialog recomposes.
                CountDownCircularProgressIndicator(
                    modifier = Modifier,
                    totalTime = totalTime,
                    remainingTime = remainingTime
                )
            }
        },
        buttons = {
            AlertDialogButtons(
                onCancel = onPostpone,
                onConfirm = onRunNow,
                cancelButtonEnabled = postponeButtonEnabled,
                cancelButtonText = StringDesc.Resource(FeatureAppManagementMR.strings.app_management_alert_dialog_postpone_button_cancel_label),
                confirmButtonText = StringDesc.Resource(FeatureAppManagementMR.strings.app_management_alert_dialog_postpone_button_confirm_label)
            )
        }
    )
}

/**
 * Full countdown, with remainingTime equal to totalTime at 5 and postpone enabled.
 */
@Preview(showBackground = true)
@Composable
internal fun PostponeDialogPreview() {
    ExtendedMaterialTheme {
        PostponeDialog(
            onPostpone = {},
            onRunNow = {},
            postponeButtonEnabled = true,
            totalTime = 5,
            remainingTime = 5
        )
    }
}

/**
 * Part-way countdown with 3 of 5 remaining; only the cancel (postpone) button is disabled.
 */
@Preview(showBackground = true)
@Composable
internal fun PostponeDialogButtonDisabledPreview() {
    ExtendedMaterialTheme {
        PostponeDialog(
            onPostpone = {},
            onRunNow = {},
            postponeButtonEnabled = false,
            totalTime = 5,
            remainingTime = 3
        )
    }
}
