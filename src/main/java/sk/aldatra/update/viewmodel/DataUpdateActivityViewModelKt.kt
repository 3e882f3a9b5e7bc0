/*
 * Helpers for the data update view model: they turn task progress into a 0–100 percentage, map a
 * boolean outcome to SUCCESS or FAILED, and run a callback after a coroutine delay.
 */
@file:JvmName("DataUpdateActivityViewModelKt")

package sk.aldatra.update.viewmodel

import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import sk.aldatra.update.task.DataUpdateAsyncTasks

private const val AUTO_CLOSE_TIMER_DURATION = 1500L

private const val SEND_DOCUMENT_STATUS_RETRY_COUNT = 5

internal fun DataUpdateAsyncTasks.Progress.normalizeToDefaultRange() =
    try {
        // When both counts are zero the result is 100. For example, 3 of 4 gives 75, and 5 of 0
        // divides to infinity, which rounds to Int.MAX_VALUE and is clamped to 100.
        if (current != 0 || total != 0) ((current.toFloat() / total.toFloat()) * 100).roundToInt()
            .coerceIn(0, 100) else 100
    } catch (e: Exception) {
        100
    }

internal fun Boolean.toTaskState() = if (this) DataUpdateActivityViewModel.TaskState.SUCCESS
else DataUpdateActivityViewModel.TaskState.FAILED

internal suspend fun CoroutineScope.delayThenRun(
    timeMillis: Long,
    callback: () -> Unit
) {
    delay(timeMillis)
    callback()
}
