package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

/**
 * Only the description is supplied, and onDismiss does nothing.
 */
val previewInfoAlertDialog01 = @Composable {
    InfoAlertDialog(
        description = StringDesc.Raw("Something went wrong :/"),
        onDismiss = {}
    )
}
