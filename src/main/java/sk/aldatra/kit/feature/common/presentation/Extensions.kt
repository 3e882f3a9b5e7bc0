/*
 * Converts the domain info-message models to the snackbar component's models and back, and formats
 * an elapsed time as localized text. toSnackbarUiState maps each info message type to the snackbar
 * type of the same name and copies the message, both action labels and the custom duration.
 * toInfoMessageResult maps a snackbar outcome to the matching info message result.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.domain.model.InfoMessageResult
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarType
import sk.aldatra.kit.feature.common.presentation.components.snackbar.SnackbarUiState
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarResult
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState
import sk.aldatra.kit.tool.common.model.ElapsedTime

public fun InfoMessageUiState.toSnackbarUiState(): SnackbarUiState {
    // This when has no else branch, so a new InfoMessageType case will not compile until it is
    // mapped here.
    val type = when (type) {
        InfoMessageType.Error.Default -> SnackbarType.Error.Default
        InfoMessageType.Error.SingleActionWithProgress -> SnackbarType.Error.SingleActionWithProgress
        InfoMessageType.Info.Default -> SnackbarType.Info.Default
        InfoMessageType.Info.SingleAction -> SnackbarType.Info.SingleAction
        InfoMessageType.Success -> SnackbarType.Success
        InfoMessageType.Warning.Default -> SnackbarType.Warning.Default
        InfoMessageType.Warning.SingleAction -> SnackbarType.Warning.SingleAction
        InfoMessageType.Warning.TwoActions -> SnackbarType.Warning.TwoActions
    }
    return SnackbarUiState(
        type = type,
        message = message,
        actionLabel1 = actionLabel1,
        actionLabel2 = actionLabel2,
        customDisplayDuration = customDisplayDuration,
    )
}

/**
 * Each snackbar result maps one-to-one to the result constant of the same name.
 */
public fun SnackbarResult.toInfoMessageResult(): InfoMessageResult = when (this) {
    SnackbarResult.SHOWN -> InfoMessageResult.SHOWN
    SnackbarResult.DISMISSED -> InfoMessageResult.DISMISSED
    SnackbarResult.PERFORM_ACTION_1 -> InfoMessageResult.PERFORM_ACTION_1
    SnackbarResult.PERFORM_ACTION_2 -> InfoMessageResult.PERFORM_ACTION_2
}

/**
 * It reads strings through stringResource, so it can only be called from composition.
 */
@Composable
public fun formatElapsedTime(elapsedTime: ElapsedTime): String {
    // A zero elapsed time gets its own less-than-a-minute text instead of an empty join.
    return if (elapsedTime.isZero()) {
        stringResource(R.string.elapsed_date_less_then_minute)
    } else {
        // Units equal to zero are dropped, and the rest are joined with no separator in day, hour,
        // minute order. For example, 1 day, 0 hours and 5 minutes gives the day text followed
        // directly by the minute text.
        listOfNotNull(
            if (elapsedTime.days > 0) {
                stringResource(R.string.elapsed_date_days_character, elapsedTime.days)
            } else null,
            if (elapsedTime.hours > 0) {
                stringResource(R.string.elapsed_date_hours_character, elapsedTime.hours)
            } else null,
            if (elapsedTime.minutes > 0) {
                stringResource(R.string.elapsed_date_minutes_character, elapsedTime.minutes)
            } else null,
        ).joinToString("")
    }
}
