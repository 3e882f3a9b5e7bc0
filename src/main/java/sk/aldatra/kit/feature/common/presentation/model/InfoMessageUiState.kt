/*
 * Carries the presentation data for one info message, with optional action labels and display
 * options.
 */
package sk.aldatra.kit.feature.common.presentation.model

import dev.icerock.moko.resources.desc.StringDesc
import kotlin.time.Duration
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType

/**
 * Only type and message are required; every other property defaults to null or false.
 */
data class InfoMessageUiState(
    val type: InfoMessageType,
    val message: StringDesc,
    val actionLabel1: StringDesc? = null,
    val actionLabel2: StringDesc? = null,
    val customDisplayDuration: Duration? = null,
    val dismissOnClickOutside: Boolean = false,
)
