/*
 * Supplies a SnackbarData whose properties are just the constructor arguments, with no logic of
 * its own.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar

import androidx.compose.material.SnackbarDuration
import dev.icerock.moko.resources.desc.StringDesc
import kotlin.time.Duration
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarData

/**
 * Only type and message are required; otherwise both labels and customDisplayDuration stay null
 * and duration is Short.
 */
internal class SnackbarDataPreviewImpl(
    override val type: SnackbarType,
    override val message: StringDesc,
    override val actionLabel1: StringDesc? = null,
    override val actionLabel2: StringDesc? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    override val customDisplayDuration: Duration? = null
) : SnackbarData
