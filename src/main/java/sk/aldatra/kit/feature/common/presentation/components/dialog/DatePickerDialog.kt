/*
 * Wraps the Material 3 date picker dialog so that only days up to the current moment can be
 * picked. The dialog opens on an optional epoch-millis date. Confirm passes the picked millis to
 * onDateSelected. Cancel and outside dismissal both call onDismiss. Neither button hides the
 * dialog itself, so the caller must stop composing it.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    selectedDate: Long?,
    onDismiss: () -> Unit,
    onDateSelected: (date: Long) -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    // A null selectedDate opens with no day picked, which keeps confirm disabled until a day is
    // tapped.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = selectedDate,
        selectableDates = createSelectableDaysInPast(),
    )
    androidx.compose.material3.DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    datePickerState.selectedDateMillis?.let { selectedDateMillis ->
                        onDateSelected(selectedDateMillis)
                    }
                },
                enabled = datePickerState.selectedDateMillis != null,
            ) {
                Text(stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        properties = properties,
    ) {
        DatePicker(
            state = datePickerState,
            title = null,
            showModeToggle = true,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun createSelectableDaysInPast() = object : SelectableDates {

    // The current instant is captured once, when this object is created, and both checks compare
    // against it.
    val now: Instant = Clock.System.now()

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // The picker passes each day as its UTC-midnight millis. Today's midnight is never after
        // now, so today stays selectable and tomorrow does not. For example, at 12:00 UTC, today's
        // value is 12 hours before now.
        return utcTimeMillis <= now.toEpochMilliseconds() // return only days in now and in the past
    }

    override fun isSelectableYear(year: Int): Boolean {
            /*
             * we want to allow selection of past years only, if the year is in the future,
             * it is disabled implicitly
             * */
            return year <= now.toLocalDateTime(TimeZone.currentSystemDefault()).year
        }
    }

@Preview
@Composable
private fun DatePickerDialogDefaultPreview() {
    ExtendedMaterialTheme {
        DatePickerDialog(
            selectedDate = null,
            onDismiss = {},
            onDateSelected = {},
        )
    }
}
