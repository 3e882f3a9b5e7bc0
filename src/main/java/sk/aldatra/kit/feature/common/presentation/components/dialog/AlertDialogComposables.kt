package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.presentation.components.input.OutlinedTextField

// Title showing the generic "alert" string resource
val alertDialogDefaultTitle = @Composable {
    AlertDialogTitle(
        text = StringDesc.Resource(FeatureCommonMR.strings.alert)
    )
}

/**
 * Only the buttons slot is set, so this shows the dialog's own defaults for title, message and
 * content.
 */
val alertDialogPreview01 = @Composable {
    AlertDialog(
        buttons = {
            AlertDialogButtons()
        }
    )
}

/**
 * Raw strings skip localization, which is acceptable only in a preview.
 */
val alertDialogPreview02 = @Composable {
    AlertDialog(
        title = StringDesc.Raw("Ups"),
        text = StringDesc.Raw("Something went wrong :/"),
        buttons = {
            AlertDialogButtons()
        }
    )
}

val alertDialogPreview03 = @Composable {
    // The value is a constant and onValueChange ignores input, so typed text never appears in the
    // field.
    AlertDialog(
        content = {
            OutlinedTextField(
                value = "",
                onValueChange = {}
            )
        },
        buttons = {
            AlertDialogButtons()
        }
    )
}
