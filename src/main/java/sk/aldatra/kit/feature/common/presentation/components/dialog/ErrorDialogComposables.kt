package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

/**
 * The no-op onClose means dismissing leaves the preview unchanged.
 */
val previewErrorDialog01 = @Composable {
    ErrorDialog(
        text = StringDesc.Raw("Something went wrong :/"),
        onClose = {}
    )
}
