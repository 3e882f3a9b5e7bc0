package sk.aldatra.kit.provider.synchronization.common.data.sender

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender.ServiceType
import sk.aldatra.kit.tool.common.tickerFlow
import sk.aldatra.kit.tool.logging.Event

/**
 * Periodically triggers synchronization events through [SynchronizationTriggerEventSender]
 * at a configurable interval.
 */
class TimeSynchronizationTriggerEventSender(
    private val defaultCoroutineScope: CoroutineScope,
    private val synchronizationTriggerEventSender: SynchronizationTriggerEventSender,
) {
    /**
     * Null when no ticker runs; kept only so the current ticker can be cancelled.
     */
    private var timerJob: Job? = null

    private val log by lazy(TimeSynchronizationTriggerEventSenderImplLog)

    /**
     * The currently configured synchronization interval.
     * Changing this value restarts the synchronization timer with the new period.
     */
    var synchronizationPeriod: Duration = 15.toDuration(DurationUnit.MINUTES)
        set(value) {
            // Assigning an equal period does nothing, so the running countdown is not reset.
            if (field != value) {
                field = value
                stopTimer()
                startTimer()
            }
        }

    /**
     * Runs at construction with the default 15-minute period.
     */
    init {
        startTimer()
    }

    /**
     * Starts the synchronization timer with the current [synchronizationPeriod].
     * A timer that is already running is stopped first.
     */
    fun startTimer() {
        // The previous job is cancelled first, so two tickers never run at once on repeated calls.
        stopTimer()
        timerJob = defaultCoroutineScope.launch {
            // The period is read once when the job starts; a new value applies only after a
            // restart, as the setter does.
            tickerFlow(synchronizationPeriod)
                .onStart {
                    log { Event.Info.Verbose("Synchronization ticker - start") }
                }
                .onCompletion {
                    log { Event.Info.Verbose("Synchronization ticker - stop") }
                }.collect {
                    // Every tick triggers all service types; the send result is not checked.
                    synchronizationTriggerEventSender.sendEvents(ServiceType.all())
                }
        }
    }

    /**
     * Stops the synchronization timer.
     * Cancels any ongoing synchronization triggers and clears the internal timer job reference.
     * Safe to call multiple times.
     */
    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
