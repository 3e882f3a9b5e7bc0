/*
 * Turns a message duration into an auto-dismiss timeout in milliseconds, which an accessibility
 * manager may lengthen.
 */
package sk.aldatra.kit.feature.common.presentation.components.infomessage

import androidx.compose.ui.platform.AccessibilityManager

import sk.aldatra.kit.feature.common.domain.model.InfoMessageDuration

internal fun InfoMessageDuration.toMillis(
    hasAction: Boolean = false,
    accessibilityManager: AccessibilityManager? = null
): Long? {
    val original = when (this) {
        InfoMessageDuration.SHORT -> 4000L
        InfoMessageDuration.LONG -> 10000L
        InfoMessageDuration.INDEFINITE -> null
    }
    // INDEFINITE yields null either way. SHORT with no manager yields 4000. With a manager
    // present, its recommended timeout is used, and it counts controls only when hasAction is
    // true.
    return accessibilityManager?.calculateRecommendedTimeoutMillis(
        originalTimeoutMillis = original ?: return null,
        containsIcons = true,
        containsText = true,
        containsControls = hasAction,
    ) ?: original
}
