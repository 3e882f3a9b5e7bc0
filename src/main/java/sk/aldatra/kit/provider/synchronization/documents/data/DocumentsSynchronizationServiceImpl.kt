/*
 * Runs document and closure uploads one batch at a time in response to sync triggers, changes in
 * unsent bills and closures, and network connectivity. The three source collectors only push Unit
 * into a conflated channel. A single processing job drains that channel and calls the two send use
 * cases in sequence, so uploads never overlap. Losing connectivity cancels that job with
 * ConnectionInterruptedException, which publishes Paused; regaining it launches a fresh job that
 * picks up any pending signal. stop cancels the whole scope and, once the processing job has
 * finished, clears the scope and publishes Stopped.
 */
package sk.aldatra.kit.provider.synchronization.documents.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender.ServiceType
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationService
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationServiceState
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentClosuresUseCase
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentDocumentsUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Returns the first Documents entry in iteration order, or null when the set has none or is empty,
 * so mapNotNull drops unrelated trigger events.
 */
internal fun Set<ServiceType>.documentsServiceTypeOrNull(): ServiceType.Documents? {
    for (i in this) {
        if (i is ServiceType.Documents) return i
    }
    return null
}

/**
 * An attempt to create a linear service that will process the synchronization activities
 * in order.
 */
class DocumentsSynchronizationServiceImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val synchronizationTriggerProvider: SynchronizationTriggerProvider,
    private val networkConnectivityRepository: NetworkConnectivityRepository,
    private val billRepository: BillRepository,
    private val closureRepository: ClosureRepository,
    private val sendUnsentDocumentsUseCase: SendUnsentDocumentsUseCase,
    private val sendUnsentClosuresUseCase: SendUnsentClosuresUseCase,
) : DocumentsSynchronizationService {

    private val log by lazy { Logging("DocumentsSynchronizationServiceImpl") }

    /**
     * Non-null from start until stop's cleanup completes; it doubles as the started flag, so start
     * is ignored while a previous stop is still finishing.
     */
    private var serviceScope: CoroutineScope? = null

    private val _serviceState: MutableStateFlow<DocumentsSynchronizationServiceState> =
        MutableStateFlow(DocumentsSynchronizationServiceState.Stopped)
    override val serviceState: StateFlow<DocumentsSynchronizationServiceState>
        get() = _serviceState

    /**
     * A channel that will process incoming synchronization requests one by one.
     */
    private val processingChannel = Channel<Unit>(capacity = Channel.CONFLATED)

    /**
     * The job that collects the processing channel. Kept to be able to cancel it when
     * the network connection is lost.
     */
    private var processingJob: Job? = null

    override fun start() {
        if (serviceScope != null) return

        // No Job is passed, so the scope creates its own; cancelling it in stop cancels all five
        // collectors together.
        val scope = CoroutineScope(ioCoroutineDispatcher)

        collectTriggerProvider(scope)
        collectUnsentBills(scope)
        collectUnsentClosures(scope)
        collectNetworkConnectivity(scope)
        collectProcessingChannelAndSetJob(scope)

        serviceScope = scope
    }

    override fun stop() {
        serviceScope?.let { scope ->
            launchStopServiceWaiter(scope)

            // Cancellation wakes the waiter launched just above, whose finally block does the
            // cleanup; until then serviceScope stays set even though the scope is cancelled.
            scope.cancel()
        }
    }

    private fun launchStopServiceWaiter(scope: CoroutineScope) {
        // UNDISPATCHED runs the body up to awaitCancellation before launch returns, so the try
        // block is entered before scope.cancel; a dispatched launch could be cancelled before its
        // body starts and would skip the finally block.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                awaitCancellation()
            } finally {
                // NonCancellable lets cancelAndJoin suspend inside an already cancelled coroutine;
                // without it the join would throw at once and cleanup could run before the
                // processing job ended.
                withContext(NonCancellable) {
                    /*
                    Cancel the current processing job and wait for it to finish.
                     */
                    processingJob?.cancelAndJoin()
                }

                // Cleared only after the processing job has ended, which makes start usable again.
                serviceScope = null
                _serviceState.value = DocumentsSynchronizationServiceState.Stopped
            }
        }
    }

    private fun collectTriggerProvider(scope: CoroutineScope) {
        scope.launch {
            synchronizationTriggerProvider.eventFlow
                .mapNotNull { it.documentsServiceTypeOrNull() }
                .collect {
                    // The channel is conflated, so send never suspends, and triggers arriving
                    // while a batch runs collapse into one pending pass.
                    processingChannel.send(Unit)
                }
        }
    }

    private fun collectUnsentBills(scope: CoroutineScope) {
        scope.launch {
            // debounce passes a count only after 5 seconds without change; for example, 3, 4 and
            // then 5 arriving within one second yield a single 5.
            billRepository.countOfUnsentBills()
                .debounce(5.seconds)
                .collectLatest { unsentBillsCount ->
                    if (unsentBillsCount > 0) log {
                        Event.Info.Verbose("$unsentBillsCount unsent bills were detected.")
                    }
                    // Sent for every debounced count, including zero; only the log depends on the
                    // count being positive.
                    processingChannel.send(Unit)
                }
        }
    }

    private fun collectUnsentClosures(scope: CoroutineScope) {
        scope.launch {
            closureRepository.existsUnsentClosures()
                .debounce(5.seconds)
                .collectLatest {
                    // Sent for each debounced value whatever it is, so a change in either
                    // direction triggers a pass.
                    processingChannel.send(Unit)
                }
        }
    }

    private fun collectNetworkConnectivity(scope: CoroutineScope) {
        scope.launch {
            networkConnectivityRepository.state
                .collectLatest { connectivityState ->
                    if (connectivityState is NetworkConnectivityState.Available) {
                        resumeProcessingChannel()
                    } else if (
                        connectivityState == NetworkConnectivityState.Lost ||
                        connectivityState == NetworkConnectivityState.Detecting
                    ) {
                        pauseProcessingChannel()
                    }
                }
        }
    }

    private fun collectProcessingChannelAndSetJob(scope: CoroutineScope) {
        // Reassigned on every resume; by then the previous job, if any, is no longer active.
        processingJob = scope.launch {
            try {
                // Set on each launch, including resumes after a pause.
                _serviceState.value = DocumentsSynchronizationServiceState.Started
                try {
                    // receiveAsFlow leaves the channel open when this collector is cancelled, so a
                    // signal buffered during a pause is handled by the next job. Each signal runs
                    // the document upload and then the closure upload.
                    processingChannel.receiveAsFlow().collect {
                        sendUnsentDocumentsUseCase.invoke()
                        sendUnsentClosuresUseCase.invoke()
                    }
                } catch (e: ConnectionInterruptedException) {
                    log { Event.Error.Critical(e, "Documents synchronization was interrupted.") }
                    _serviceState.value = DocumentsSynchronizationServiceState.Paused
                    // Rethrown so the coroutine still completes as cancelled.
                    throw e
                }
            } finally {
                // A resume may already have stored a newer job; the identity check keeps this
                // ending job from clearing it.
                if (processingJob === coroutineContext[Job]) processingJob = null
            }
        }
    }

    /**
     * Resumes processing the channel if the processing job is inactive.
     */
    private fun resumeProcessingChannel() {
        // Also covers repeated Available states, which must not start a second collector.
        if (processingJob?.isActive == true) return
        // Nothing is restarted before start or after stop's cleanup has cleared the scope.
        val scope = serviceScope ?: return
        collectProcessingChannelAndSetJob(scope)
    }

    /**
     * Pauses processing the channel by cancelling the processing job.
     */
    private fun pauseProcessingChannel() {
        // Does nothing when no job is stored, and cancelling an already cancelled job has no
        // further effect.
        processingJob?.cancel(ConnectionInterruptedException())
    }
}
