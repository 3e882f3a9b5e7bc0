/*
 * Shows a dialog with a StringDesc title and a caller-supplied body. Its only button is a
 * full-width outlined cancel button that calls onCancel.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.components.button.OutlinedCancelButton
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun SelectionDialog(
    title: StringDesc,
    content: @Composable () -> Unit,
    onCancel: () -> Unit,
) {
    // The content lambda is handed to AlertDialog unchanged, so any choice inside it must be
    // reported through callbacks in that lambda. The cancel button is the only action this
    // function adds.
    AlertDialog(
        title = { AlertDialogTitle(text = title) },
        content = content,
        buttons = { OutlinedCancelButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) },
    )
}

@DefaultPreviews
@Composable
private fun SelectionDialogDefaultPreview() {
    ExtendedMaterialTheme {
        // The preview passes empty content, so it shows only the title and the cancel button.
        SelectionDialog(title = StringDesc.Raw("Select"), content = {}, onCancel = {})
    }
}
