/*
 * Shows an alert dialog that reports a failed scan. Its title and error text come from Android
 * string resources and are wrapped by desc() into the form AlertDialog takes. Its only button is a
 * full-width cancel button that calls onCancel. A preview renders it inside ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.input.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.components.button.OutlinedCancelButton
import sk.aldatra.kit.feature.common.presentation.components.dialog.AlertDialog
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ScanFailedAlertDialog(
    onCancel: () -> Unit
) {
    // stringResource resolves text during composition, so the strings follow the current
    // configuration, such as locale, whenever this recomposes.
    AlertDialog(
        text = stringResource(R.string.error_occurred_text).desc(),
        title = stringResource(R.string.scan_failed).desc(),
        buttons = {
            OutlinedCancelButton(
                onClick = onCancel,
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}

/**
 * The preview passes an empty onCancel, so tapping cancel has no effect here.
 */
@Preview
@Composable
private fun ScanFailedAlertDialogDefaultPreview() {
    // Wrapping in the theme supplies the theme values that the dialog and its button read.
    ExtendedMaterialTheme {
        ScanFailedAlertDialog(onCancel = {})
    }
}
