/*
 * Previews the time picker dialog opened at hour 12, minute 30, and defines button slot lambdas
 * labelled from the cancel and ok string resources, usable only inside a Row during composition.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sk.aldatra.kit.feature.common.R

val dismissButtonTimePicker: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}

val confirmButtonTimePicker: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.ok))
}

val timePickerDialogPreview = @Composable {
    // onConfirm ignores both of the values it receives.
    TimePickerDialog(
        initialHour = 12,
        initialMinute = 30,
        onDismiss = {},
        onConfirm = { _, _ -> }
    )
}
