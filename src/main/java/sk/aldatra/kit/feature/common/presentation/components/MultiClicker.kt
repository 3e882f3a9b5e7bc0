/*
 * Counts taps on a wrapped box and calls onMultiClick once enough taps land within a time window.
 * Two remembered state values hold the tap count and the start time of the current series. The
 * remembered click handler updates them on each tap, and clears both after firing so the next
 * burst starts fresh.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun MultiClicker(
    modifier: Modifier = Modifier,
    timeWindowFrame: Long = 2000,
    numberOfRequiredClicks: Int = 5,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    onMultiClick: () -> Unit,
    content: @Composable () -> Unit = {}
) {
    val clickCount = remember { mutableIntStateOf(0) }
    val firstClickTimestamp = remember { mutableLongStateOf(0L) }

    // The interaction source from the first composition is kept; passing a different one later has
    // no effect.
    val source = remember {
        interactionSource
    }

    val onClick = remember(
        clickCount,
        firstClickTimestamp,
        timeWindowFrame,
        numberOfRequiredClicks,
        onMultiClick
    ) {
        {
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - firstClickTimestamp.longValue
            // The window is measured from the first tap of the series, not the previous tap. With
            // the defaults, taps at 0, 400, 800, 1200 and 1600 ms fire on the fifth. If the fifth
            // tap comes at 2100 ms, the difference exceeds 2000, so the series restarts at a count
            // of 1.
            val isInTimeFrame = timeDifference <= timeWindowFrame
            // Start a new series on the first click or once the time window has elapsed
            if (clickCount.intValue == 0 || !isInTimeFrame) {
                firstClickTimestamp.longValue = currentTime
                clickCount.intValue = 1
            } else {
                clickCount.intValue += 1
            }
            val hasEnoughClicks = clickCount.intValue >= numberOfRequiredClicks
            if (hasEnoughClicks && isInTimeFrame) {
                onMultiClick()
                // Both values are cleared after firing, so extra taps begin a new series and do
                // not trigger again at once.
                clickCount.intValue = 0
                firstClickTimestamp.longValue = 0
            }
        }
    }

    Box(
        modifier = modifier.clickable(
            interactionSource = source,
            indication = indication,
            enabled = true,
            onClickLabel = null,
            role = null,
            onClick = onClick
        )
    ) {
        content()
    }
}
