package sk.aldatra.kit.feature.common.presentation.components.date

import android.text.format.DateFormat
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import java.util.Date
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.components.button.SelectorButton
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * A composable [DateSelector] represents a button for selecting a date.
 * See [SelectorButton] for details.
 *
 * @param selectedDate [Long] Unix time value in milliseconds.
 * @param onClick Callback that is invoked when the button is clicked.
 * @param modifier An optional modifier set for the DateSelector.
 * @param label An optional label for the DateSelector.
 */
@Composable
fun DateSelector(
    selectedDate: Long?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    val context = LocalContext.current
    // Built once and kept across recompositions, using the device's locale and its medium date
    // style, so the same millis can render differently per device.
    val dateFormat = remember { DateFormat.getMediumDateFormat(context) }
    // A null date gives empty button text instead of a placeholder; non-null values are read as
    // epoch milliseconds.
    val value = selectedDate?.let { dateFormat.format(Date(it)) }.orEmpty()

    // The trailing positional true is only valid because every argument before it sits in its own
    // declared position.
    SelectorButton(
        onClick = onClick,
        text = value,
        modifier = modifier,
        leadingIcon = {
            Icon(
                imageVector = Icons.Filled.CalendarMonth,
                contentDescription = null,
            )
        },
        label = label ?: stringResource(id = R.string.dialog_date_title),
        true,
    )
}

@DefaultPreviews
@Composable
private fun DateSelectorDefaultPreview() {
    ExtendedMaterialTheme {
        // A fixed non-null timestamp, so the preview shows formatted text rather than the empty
        // state.
        DateSelector(
            selectedDate = 1585338823000,
            onClick = {},
            label = "Date",
        )
    }
}
