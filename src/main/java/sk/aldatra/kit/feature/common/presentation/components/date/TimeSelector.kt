/*
 * Shows a selector button with the chosen hour and minute in the device's time style, or with
 * empty text while either part is unset. Tapping only reports the click through onClick, so the
 * caller owns any picking and state. The hint label comes from a string resource.
 */
package sk.aldatra.kit.feature.common.presentation.components.date

import android.text.format.DateFormat
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import java.util.Calendar
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.components.button.SelectorButton
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun TimeSelector(
    selectedHour: Int?,
    selectedMinute: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The formatter is built once from the current context and reused across recompositions, so
    // its 12- or 24-hour style stays fixed while this stays composed.
    val timeFormat = remember { DateFormat.getTimeFormat(context) }
    // Both parts must be present: a lone hour or minute gives empty text. The Calendar starts at
    // the current moment and only its hour and minute are overwritten, so hour 10 and minute 30
    // print as "10:30" or "10:30 AM", depending on the device setting.
    val text = if (selectedHour != null && selectedMinute != null) {
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, selectedHour)
            set(Calendar.MINUTE, selectedMinute)
        }.let { calendar ->
            timeFormat.format(calendar.time)
        }
    } else {
        ""
    }
    val hintText = stringResource(R.string.dialog_time_title)

    SelectorButton(
        onClick = onClick,
        text = text,
        modifier = modifier,
        leadingIcon = { Icon(imageVector = Icons.Filled.Timer, contentDescription = null) },
        label = hintText,
        true,
    )
}

@Preview
@Composable
private fun TimeSelectorDefaultPreview() {
    ExtendedMaterialTheme {
        TimeSelector(
            selectedHour = 10,
            selectedMinute = 30,
            onClick = {},
        )
    }
}
