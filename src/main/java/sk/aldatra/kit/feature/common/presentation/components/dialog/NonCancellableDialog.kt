package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import sk.aldatra.kit.feature.common.presentation.nonCancellableDialogProperties
import sk.aldatra.kit.tool.common.doNothing

/**
 * Shows content in a Compose Dialog with doNothing as the dismiss callback and, by default,
 * nonCancellableDialogProperties, so closing it is left to the caller removing it from
 * composition.
 */
@Composable
fun NonCancellableDialog(
    properties: DialogProperties = nonCancellableDialogProperties,
    content: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = doNothing,
        properties = properties,
        content = content,
    )
}
