package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

/**
 * The no-op onDismiss means dismissing leaves the preview unchanged.
 */
val previewErrorDialog01 = @Composable {
    ErrorDialog(
        message = StringDesc.Raw("Something went wrong :/"),
        onDismiss = {}
    )
}
