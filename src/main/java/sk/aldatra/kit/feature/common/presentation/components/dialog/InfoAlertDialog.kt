/*
 * Builds an alert with a single action: the text and title go to AlertDialog, and one outlined
 * close button, right-aligned in a full-width row, calls onClose. ErrorDialog reuses this and only
 * swaps the title. The preview renders it with a literal message inside ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.components.button.OutlinedCancelButton
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Only text and onClose are required; with no title given, the shared info string is used.
 */
@Composable
fun InfoAlertDialog(
    text: StringDesc,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    title: StringDesc = StringDesc.Resource(FeatureCommonMR.strings.info),
) {
    // The caller's modifier goes to the dialog only; the button row just fills the available
    // width.
    AlertDialog(
        text = text,
        modifier = modifier,
        title = title,
        buttons = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The close button's click is handed straight to onClose; this function keeps no
                // visibility state, so hiding the dialog is up to the caller.
                OutlinedCancelButton(
                    text = StringDesc.Resource(FeatureCommonMR.strings.close),
                    onClick = onClose,
                )
            }
        },
    )
}

@Composable
@Preview
private fun InfoAlertDialogDefaultPreview() = ExtendedMaterialTheme {
    InfoAlertDialog(
        text = "Important Information!".desc(),
        onClose = {
            // on close
        },
    )
}
