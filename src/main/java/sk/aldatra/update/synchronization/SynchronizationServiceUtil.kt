/*
 * Extension helpers for a settings synchronization service: one compares its current state with
 * Started, and the other launches a coroutine that waits for the first download outcome and hands
 * it to a callback.
 */
package sk.aldatra.update.synchronization

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationEvent
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationServiceState

object SynchronizationServiceUtil {

    @JvmStatic
    fun SettingsSynchronizationService.isStarted(): Boolean {
        return serviceState.value == SettingsSynchronizationServiceState.Started
    }

    @JvmStatic
    fun SettingsSynchronizationService.runAfterFirstDownloadEventWithTimeout(
        coroutineScope: CoroutineScope,
        eventCallback: (SettingsSynchronizationEvent?) -> Unit
    ) {
        val downloadEvents = setOf(
            SettingsSynchronizationEvent.Downloaded,
            SettingsSynchronizationEvent.DownloadFailed
        )
        coroutineScope.launch {
            // Null when no download event arrives within the timeout.
            val event = withTimeoutOrNull(10.toDuration(DurationUnit.SECONDS)) {
                // Collection stops at the first Downloaded or DownloadFailed event; if the flow
                // completes before either arrives, the result is also null.
                synchronizationEvent.firstOrNull { it in downloadEvents }
            }
            // Runs inside the launched coroutine, so the callback still fires on timeout, with
            // null.
            eventCallback(event)
        }
    }
}
