/*
 * Describes one snackbar: type, message, optional action labels and display duration.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar

import dev.icerock.moko.resources.desc.StringDesc
import kotlin.time.Duration

/**
 * Equal copies compare equal, so SnackbarHost's LaunchedEffect(state) won't restart for them.
 */
data class SnackbarUiState(
    val type: SnackbarType,
    val message: StringDesc,
    val actionLabel1: StringDesc? = null,
    val actionLabel2: StringDesc? = null,
    val customDisplayDuration: Duration? = null
)
