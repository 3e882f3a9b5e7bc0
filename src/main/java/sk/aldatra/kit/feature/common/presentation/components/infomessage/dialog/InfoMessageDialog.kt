/*
 * Shows an info message as a modal dialog whenever a UI state is present, and reports how it ended
 * through the result callback. The display time comes from the state's custom duration if one is
 * set. Otherwise it comes from the message type's duration, which is adjusted for whether a first
 * action label exists and for the accessibility manager. After composition the card takes focus so
 * that Enter can dismiss it. Taps outside dismiss the dialog only when the state allows it.
 */
package sk.aldatra.kit.feature.common.presentation.components.infomessage.dialog

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalAccessibilityManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import sk.aldatra.kit.feature.common.domain.model.InfoMessageResult
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.presentation.components.infomessage.duration
import sk.aldatra.kit.feature.common.presentation.components.infomessage.toMillis
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.theme.TabletPreview
import sk.aldatra.kit.tool.common.doNothing

@Composable
fun InfoMessageDialog(
    state: InfoMessageUiState?,
    onInfoMessageResult: (InfoMessageResult) -> Unit,
) {
    // A null state composes nothing, so clearing the state removes the dialog.
    state?.let {
        val focusRequester = remember { FocusRequester() }
        val accessibilityManager = LocalAccessibilityManager.current
        // A custom duration always wins over the type-based one. For example, a custom 5 seconds
        // gives 5000 ms whatever the type or labels are.
        val displayDuration = state.customDisplayDuration?.inWholeMilliseconds
            ?: state.type.duration.toMillis(state.actionLabel1 != null, accessibilityManager)

        // Compose calls this for a back press or an outside tap. When dismissOnClickOutside is
        // false, both are ignored and the dialog stays up.
        Dialog(onDismissRequest = {
            if (state.dismissOnClickOutside) {
                onInfoMessageResult(InfoMessageResult.DISMISSED)
            } else {
                doNothing
            }
        }) {
            // The card must be focusable and hold focus for onKeyEvent to receive hardware key
            // presses.
            Card(modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(color = ExtendedMaterialTheme.colors.backgroundSecondary)
                .focusRequester(focusRequester)
                .focusable()
                .onKeyEvent { keyEvent ->
                    when {
                        // Only KeyDown is matched, so one Enter press reports DISMISSED once
                        // rather than again on KeyUp.
                        keyEvent.type == KeyEventType.KeyDown &&
                                keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER -> {
                            // Enter dismisses the dialog
                            onInfoMessageResult(InfoMessageResult.DISMISSED)
                            // Returning true consumes Enter so it is not passed on. Any other key
                            // returns false and keeps propagating.
                            true
                        }
                        else -> false
                    }
                }
            ) {
                // The content gets the already resolved duration in milliseconds, together with
                // the same result callback.
                InfoMessageDialogContent(
                    state,
                    displayDuration,
                    onInfoMessageResult
                )
            }
        }

        // Keyed on the remembered requester, so focus is requested once when the dialog enters
        // composition, not on every recomposition.
        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Each preview shows one message type with a single Close label and a no-op callback, so results
 * are discarded.
 */
@TabletPreview
@Composable
fun SuccessInfoMessageDialogPreview() {
    ExtendedMaterialTheme {
        InfoMessageDialog(
            state = InfoMessageUiState(
                type = InfoMessageType.Success,
                message = "Success info message dialog".desc(),
                actionLabel1 = "Close".desc(),
            ),
            onInfoMessageResult = {}
        )
    }
}

@TabletPreview
@Composable
fun WarningInfoMessageDialogPreview() {
    ExtendedMaterialTheme {
        InfoMessageDialog(
            state = InfoMessageUiState(
                type = InfoMessageType.Warning.Default,
                message = "Warning info message dialog".desc(),
                actionLabel1 = "Close".desc(),
            ),
            onInfoMessageResult = {}
        )
    }
}

@TabletPreview
@Composable
fun ErrorInfoMessageDialogPreview() {
    ExtendedMaterialTheme {
        InfoMessageDialog(
            state = InfoMessageUiState(
                type = InfoMessageType.Error.Default,
                message = "Error info message dialog".desc(),
                actionLabel1 = "Close".desc(),
            ),
            onInfoMessageResult = {}
        )
    }
}
