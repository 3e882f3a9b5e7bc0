/*
 * Shows an error message in an InfoAlertDialog titled with the shared error text, so callers pass
 * only the message and a close handler.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ErrorDialog(
    text: StringDesc,
    onClose: () -> Unit,
) {
    // Layout and the close button come from InfoAlertDialog; the only change from its defaults is
    // the title.
    InfoAlertDialog(
        text = text,
        title = StringDesc.Resource(FeatureCommonMR.strings.error_occurred_text),
        onClose = onClose,
    )
}

@Composable
@Preview
private fun ErrorDialogDefaultPreview() = ExtendedMaterialTheme {
    // Renders with a plain string message so the preview needs no resource lookup.
    ErrorDialog(
        text = "Some sort of important error occurred.".desc(),
        onClose = {
            // on close
        },
    )
}
