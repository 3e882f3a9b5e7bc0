package sk.aldatra.kit.feature.common.presentation

import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits for one frame to come through before requesting focus.
 */
public suspend fun FocusRequester.delayedRequestFocus() {
    // Wait one frame so the focus target is attached before requesting.
    withFrameMillis { }
    requestFocus()
}
