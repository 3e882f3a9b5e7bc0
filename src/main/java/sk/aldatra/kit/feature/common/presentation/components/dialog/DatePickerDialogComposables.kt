/*
 * Previews the date picker dialog and defines two button slot lambdas labelled from the ok and
 * cancel string resources; being RowScope extensions, they can only run inside a Row during
 * composition.
 */
package sk.aldatra.kit.feature.common.presentation.components.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sk.aldatra.kit.feature.common.R

val confirmButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.ok))
}

val dismissButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}

val datePickerDialogPreview = @Composable {
    // The no-op callbacks mean picking or dismissing leaves the preview unchanged.
    DatePickerDialog(
        selectedDate = 659874524000,
        onDismiss = {},
        onDateSelected = {}
    )
}
