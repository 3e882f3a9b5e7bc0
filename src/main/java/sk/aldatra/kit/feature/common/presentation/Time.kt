/*
 * Shows the current time without seconds and the current date as two caption lines, refreshed at
 * about each minute boundary. A remembered state holds the latest LocalDateTime. A coroutine
 * started once overwrites that state, and the Text calls read it, so they recompose with each
 * update. The preview wraps the display in ExtendedMaterialTheme.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.tool.common.LocalDateTime
import sk.aldatra.kit.tool.common.toDisplayDate
import sk.aldatra.kit.tool.common.toDisplayTimeWithoutSeconds

const val MINUTE_IN_MILLIS = 60_000L

/**
 * Current time & day indicators
 *
 * Set to update approx. every minute, only accurate enough to identify current minute
 */
@Composable
fun CurrentLocalDateTime() {
    val localDateTime = remember { mutableStateOf(LocalDateTime()) }
    LaunchedEffect(Unit) {
        // delay returns Unit, so the loop condition always holds and the loop runs until the
        // effect is cancelled. Each wait lasts until the next whole minute: at 45,000 ms past a
        // minute it waits 15,000 ms.
        do {
            localDateTime.value = LocalDateTime()
        } while (delay(MINUTE_IN_MILLIS - (System.currentTimeMillis() % MINUTE_IN_MILLIS)) == Unit)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = localDateTime.value.time.toDisplayTimeWithoutSeconds(),
            style = ExtendedMaterialTheme.typography.caption
        )
        Text(
            text = localDateTime.value.date.toDisplayDate(),
            style = ExtendedMaterialTheme.typography.caption
        )
    }
}

@Preview
@Composable
fun CurrentLocalDateTimePreview() {
    ExtendedMaterialTheme {
        CurrentLocalDateTime()
    }
}
