package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

/**
 * Only the text is supplied, and onClose does nothing.
 */
val previewInfoAlertDialog01 = @Composable {
    InfoAlertDialog(
        text = StringDesc.Raw("Something went wrong :/"),
        onClose = {}
    )
}
