package sk.aldatra.kit.provider.synchronization.settings.data

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.seconds
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider
import sk.aldatra.kit.provider.synchronization.settings.domain.DownloadSettingsState
import sk.aldatra.kit.provider.synchronization.settings.domain.DownloadSettingsUseCase
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationEvent
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationServiceState
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsState
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Gives null when the set has no Settings entry; if several exist, set iteration order picks one.
 */
internal fun Set<SynchronizationTriggerEventSender.ServiceType>.settingsServiceTypeOrNull() =
    filterIsInstance<SynchronizationTriggerEventSender.ServiceType.Settings>().firstOrNull()

/**
 * Concrete implementation of [SettingsSynchronizationService].
 *
 * It follows the Action Channel pattern:
 * 1. Intents (Download/Upload) state their desires and signal availability by
 *    sending a [Unit] to the [processingChannel], waking the processing loop.
 * 2. An optional action (`downloadAction` or `uploadChangesAction`) holds the
 *    actual data needed for the job.
 *
 * SERVICE LIFECYCLE:
 * Calls to [start] are ignored while the service scope exists. [stop] cancels
 * the service scope; once the cleanup has run, the service can be started again.
 */
internal class SettingsSynchronizationServiceImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val remoteSettingsManager: RemoteSettingsManager,
    private val localSettingsRepository: LocalSettingsRepository,
    private val synchronizationTriggerProvider: SynchronizationTriggerProvider,
    private val networkConnectivityRepository: NetworkConnectivityRepository,
    private val downloadSettingsUseCase: DownloadSettingsUseCase,
    private val uploadSettingsUseCase: UploadSettingsUseCase,
) : SettingsSynchronizationService {

    private val log by lazy { Logging.invoke("SettingsSynchronizationServiceImpl") }

    // Channel to signal work availability to the main processing loop.
    private val processingChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * A one-shot job to upload changes from this device. It is not null
     * if there is a pending upload action.
     */
    private var uploadChangesAction: SettingsSyncAction.UploadChanges? = null

    /**
     * A one-shot job to download changes from the portal. It holds all the
     * necessary data for the download operation.
     */
    private var downloadAction: SettingsSyncAction.Download? = null

    private val _serviceState = MutableStateFlow<SettingsSynchronizationServiceState>(
        SettingsSynchronizationServiceState.Stopped
    )
    /**
     * Emit never suspends and a slow collector sees only the latest event. Earlier ones are
     * dropped.
     */
    private val synchronizationEventChannel = MutableSharedFlow<SettingsSynchronizationEvent>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val serviceState: StateFlow<SettingsSynchronizationServiceState> by ::_serviceState

    /**
     * Every collector sees each event sent while it collects (the main screen and the data update
     * both wait for the download result).
     */
    override val synchronizationEvent: Flow<SettingsSynchronizationEvent>
        get() = synchronizationEventChannel

    /**
     * Checked only when a signal arrives. Setting it back to true sends no signal, so a pending
     * download waits for the next trigger, upload or retry.
     */
    override var areDownloadsAllowed: Boolean = true

    /**
     * The top-level CoroutineScope that manages the entire lifecycle of the service.
     * It is created on start() and cancelled on stop().
     */
    private var serviceScope: CoroutineScope? = null

    /**
     * A reference to the main processing job.
     * It is recreated when network becomes available and cancelled when it's lost.
     */
    private var processingJob: Job? = null

    override fun start() {
        log.invoke { Event.Info.Verbose("Starting settings synchronization service.") }
        // Guard against calling start() more than once.
        if (serviceScope != null) return
        // Create the scope dedicated to this service instance.
        val scope = CoroutineScope(ioCoroutineDispatcher)
        // Launch all service components as children of the dedicated scope.
        collectTriggerProvider(scope)
        collectLocallyChangedRemoteSettings(scope)
        collectNetworkConnectivity(scope)
        // Launched last among the workers but stored synchronously inside this call, so the
        // connectivity observer never starts a second loop for this start.
        collectProcessingChannelAndSetJob(scope)
        // Store the scope to manage its lifecycle.
        serviceScope = scope
    }

    override fun stop() {
        log.invoke { Event.Info.Verbose("Stopping settings synchronization service.") }
        // This cancels all children launched in this scope, effectively stopping
        // the service and all its internal workers (including the
        // processing job if it's running).
        serviceScope?.let { scope ->
            launchStopServiceWaiter(scope)
            // Must come after launchStopServiceWaiter, which is already suspended in
            // awaitCancellation by then, so its finally block runs on this cancellation.
            scope.cancel()
        }
    }

    override fun uploadChanges() {
        // The action is stored before signalling so the loop finds it when it wakes. Repeated
        // calls coalesce into a single conflated signal, and trySend never suspends on a conflated
        // channel.
        uploadChangesAction = SettingsSyncAction.UploadChanges
        processingChannel.trySend(Unit)
    }

    /**
     * Launches a coroutine that waits for the service's scope to be cancelled.
     *
     * It is launched by [stop] right before the scope is cancelled; on cancellation it
     * resumes from [awaitCancellation] and executes its `finally` block, which stops the
     * processing job and marks the service as stopped.
     */
    private fun launchStopServiceWaiter(scope: CoroutineScope) {
        // Started undispatched so that it reaches awaitCancellation() before the scope is cancelled.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                // Suspend indefinitely until the scope is cancelled by stop().
                awaitCancellation()
            } finally {
                // This block executes upon cancellation.
                // Ensure any pending uploads/downloads from a paused state don't run
                // if the service is explicitly stopped. This runs in a NonCancellable
                // context to guarantee cleanup logic is executed.
                withContext(NonCancellable) {
                    // The scope is already cancelled, so this only waits for the processing job's
                    // own finally to finish. NonCancellable is needed because this coroutine is
                    // itself cancelled, and a plain join would throw at once instead of waiting.
                    processingJob?.cancelAndJoin()
                }
                // Until this line runs, start() keeps returning early, so a start() right after
                // stop() is ignored until the cleanup has finished.
                serviceScope = null
                _serviceState.value = SettingsSynchronizationServiceState.Stopped
            }
        }
    }

    /**
     * Launches a coroutine to collect events from the [synchronizationTriggerProvider].
     * This is a long-lived, independent job.
     */
    private fun collectTriggerProvider(scope: CoroutineScope) {
        scope.launch {
            // Collect events from the trigger provider.
            synchronizationTriggerProvider.eventFlow
                .mapNotNull { serviceTypes ->
                    /* Pick the settings service type from the triggered service types.
                     * The .mapNotNull operator filters out events without it (returning null)
                     * and only passes typed settings events downstream. */
                    serviceTypes.settingsServiceTypeOrNull()
                }
                .collect { settingsServiceEvent ->
                    // Set the intent for downloading changes. The timestamp
                    // comes from the event itself.
                    downloadAction = SettingsSyncAction.Download(
                        settingsServiceEvent.portalTimestamp
                    )
                    // Signal that work is available.
                    processingChannel.send(Unit)
                }
        }
    }

    /**
     * Launches a coroutine to detect local-triggered changes.
     * This is a long-lived, independent observer.
     */
    private fun collectLocallyChangedRemoteSettings(scope: CoroutineScope) {
        scope.launch {
            // The last upload time is read once per start, when this flow is built. Later uploads
            // do not change the argument until the service is started again.
            remoteSettingsManager
                .getLocallyChangedRemoteSettings(
                    localSettingsRepository.getLastUploadedAtUtc()
                )
                .debounce(5.seconds)
                .onEach { remoteSettings ->
                    log.invoke {
                        Event.Info.Verbose("Detected locally changed remote settings: $remoteSettings")
                    }
                }
                .collectLatest {
                    uploadChangesAction = SettingsSyncAction.UploadChanges
                    processingChannel.send(Unit)
                }
        }
    }

    /**
     * Launches a coroutine to manage the network connectivity state.
     * This is a long-lived observer that resumes the processing job when the
     * network is available and pauses it when the network is lost or being detected.
     */
    private fun collectNetworkConnectivity(scope: CoroutineScope) {
        scope.launch {
            networkConnectivityRepository
                .state
                .collectLatest { connectivityState ->
                    // By separating these two conditions, we explicitly define the logic
                    // for what happens when the state is Detecting or Lost.
                    if (connectivityState is NetworkConnectivityState.Available) {
                        // Available is matched by type, while Lost and Detecting are compared by
                        // equality. Any other state leaves the job as it is.
                        resumeProcessingChannel()
                    }
                    if (connectivityState == NetworkConnectivityState.Lost ||
                        connectivityState == NetworkConnectivityState.Detecting
                    ) {
                        pauseProcessingChannel()
                    }
                }
        }
    }

    /**
     * Launches and manages the main processing loop, and stores its Job reference.
     * This job can be cancelled and restarted based on network state.
     */
    private fun collectProcessingChannelAndSetJob(scope: CoroutineScope) {
        val job = scope.launch {
            // Runs on every launch, including each resume after a pause, so Paused goes back to
            // Started once connectivity returns.
            _serviceState.value = SettingsSynchronizationServiceState.Started
            try {
                processingChannel
                    .receiveAsFlow()
                    .collect {
                        // A signal has been received. Check for and execute any pending tasks.
                        // An upload is independent of 'downloadsAllowed'.
                        checkAndRunUpload()
                        // A download is the only operation blocked when 'downloadsAllowed' is false.
                        if (areDownloadsAllowed) {
                            checkAndRunDownload()
                        }
                    }
            } catch (exception: ConnectionInterruptedException) {
                // Only the cause used by pauseProcessingChannel lands here, so only a connectivity
                // loss yields Paused. A cancellation from stop() takes another path, and the
                // waiter sets Stopped instead. The rethrow keeps the job cancelled.
                log.invoke {
                    Event.Error.Critical(exception, "Settings synchronization service was interrupted.")
                }
                _serviceState.value = SettingsSynchronizationServiceState.Paused
                throw exception
            } finally {
                if (this@SettingsSynchronizationServiceImpl.processingJob === coroutineContext[Job]) {
                    this@SettingsSynchronizationServiceImpl.processingJob = null
                }
            }
        }
        // Set synchronously right after launch, so resumeProcessingChannel sees this job even
        // before its body has started.
        this.processingJob = job
    }

    /**
     * Checks for and executes a pending upload.
     * If the use case emits [UploadSettingsState.Failure], it sends a failure event,
     * waits for 5 seconds, and then signals the processing channel to schedule a
     * retry.
     */
    private suspend fun checkAndRunUpload() {
        // The action is taken when the upload starts and put back unless it succeeds, so the
        // delayed signal after a Failure retries the upload and a newer request stays pending.
        uploadChangesAction
            ?.let { uploadChanges ->
                uploadChangesAction = null
                var uploaded = false
                try {
                uploadSettingsUseCase().collectLatest { state ->
                    when (state) {
                        UploadSettingsState.Success -> {
                            log.invoke {
                                Event.Info.Verbose("Settings uploaded successfully.")
                            }
                            uploaded = true
                            synchronizationEventChannel.emit(SettingsSynchronizationEvent.Uploaded)
                        }

                        UploadSettingsState.Failure -> {
                            log.invoke {
                                Event.Info.Critical("Settings upload failed.")
                            }
                            synchronizationEventChannel.emit(SettingsSynchronizationEvent.UploadFailed)
                            // This suspends the processing loop for the whole delay, so a pending
                            // download waits too. A new state from the use case cancels the delay
                            // through collectLatest.
                            sendDelayedProcessingEvent()
                        }

                        else -> {
                            Unit // Do nothing for other states
                        }
                    }
                }
                } finally {
                    if (!uploaded) uploadChangesAction = uploadChanges
                }
            }
    }

    /**
     * Checks for and executes a pending download.
     * If the use case emits [DownloadSettingsState.Failure], it sends a failure event,
     * waits for 5 seconds, and then signals the processing channel to schedule a
     * retry.
     */
    private suspend fun checkAndRunDownload() {
        // The local name shadows the field and keeps a snapshot, so the check on Success can
        // detect a replacement.
        downloadAction?.let { downloadAction ->
            downloadSettingsUseCase(downloadAction.timestamp)
                .collectLatest { state ->
                    when (state) {
                        DownloadSettingsState.Success -> {
                            // Clears the field only if it still holds the action this run started
                            // with (by ==). If a trigger stored a different Download during the
                            // run, that one stays pending for the next signal instead of being
                            // dropped.
                            if (downloadAction == this@SettingsSynchronizationServiceImpl.downloadAction) {
                                this@SettingsSynchronizationServiceImpl.downloadAction = null
                            }
                            synchronizationEventChannel.emit(SettingsSynchronizationEvent.Downloaded)
                        }

                        DownloadSettingsState.Failure -> {
                            synchronizationEventChannel.emit(SettingsSynchronizationEvent.DownloadFailed)
                            // The download action is not cleared on failure, so the delayed signal
                            // retries the same timestamp.
                            sendDelayedProcessingEvent()
                        }

                        else -> {
                            Unit // Do nothing for other states
                        }
                    }
                }
        }
    }

    /**
     * Pauses the coroutine for 5 seconds and then signals the processing channel.
     * This ensures the channel is only signalled after a delay.
     */
    private suspend fun sendDelayedProcessingEvent() {
        delay(5.seconds)
        /* After the delay, signal the processing channel to re-check for any pending work
         * (e.g., a failed upload or download that needs to be retried). This will cause
         * checkAndRunUpload/Download to be called again. */
        processingChannel.send(Unit)
    }

    /**
     * Resumes the processing of the processing channel if the service is in a paused state.
     * It creates a new instance of the processing job to resume.
     */
    private fun resumeProcessingChannel() {
        // True for no job and for a cancelled or completed one, so at most one active loop is
        // started from here.
        if (processingJob?.isActive != true) {
            // Does nothing once the stop cleanup has cleared serviceScope, so a late connectivity
            // change cannot restart processing after stop.
            serviceScope?.let { collectProcessingChannelAndSetJob(it) }
        }
    }

    /**
     * Pauses the processing of the processing channel by cancelling the current
     * processing job with a specific cause.
     */
    private fun pauseProcessingChannel() {
        // Does nothing if no job is running. The specific cause lets the loop tell a pause apart
        // from a stop.
        processingJob?.cancel(ConnectionInterruptedException())
    }
}
