/*
 * Runs the app's background synchronization and publishes its overall progress as a single state
 * flow. Construction starts four collectors: trigger events, gated by initialization state and
 * filtered by the provider config, are dispatched to per-service routines. Network availability
 * starts a code-list sync unless one is already in progress. Code-list and article-image flows
 * write their results into the shared state, and each change to Success starts the settings,
 * documents, device, article-image and bank-account syncs.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.provider.codelists.articles.domain.SynchronizeArticleImagesResult
import sk.aldatra.kit.provider.codelists.articles.domain.SynchronizeArticleImagesUseCase
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationState
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationType
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationUseCase
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationService
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig
import sk.aldatra.kit.provider.synchronization.company.SynchronizeBankAccountsUseCase
import sk.aldatra.kit.provider.synchronization.device.SynchronizeDeviceUseCase
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationService
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationServiceState
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationServiceState
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.logging.Event

internal class SynchronizationServiceImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val ioCoroutineScope: CoroutineScope,
    private val synchronizationProviderConfig: SynchronizationProviderConfig,
    private val initializationStateUseCase: ObserveInitializationStateUseCase,
    private val settingsSynchronizationService: SettingsSynchronizationService,
    private val documentsSynchronizationService: DocumentsSynchronizationService,
    private val synchronizationTriggerProvider: SynchronizationTriggerProvider,
    private val synchronizationTriggerEventSender: SynchronizationTriggerEventSender,
    private val codeListsSynchronizationUseCase: CodeListsSynchronizationUseCase,
    private val networkConnectivityRepository: NetworkConnectivityRepository,
    private val synchronizeDeviceUseCase: SynchronizeDeviceUseCase,
    private val synchronizeArticleImagesUseCase: SynchronizeArticleImagesUseCase,
    private val synchronizeBankAccountsUseCase: SynchronizeBankAccountsUseCase
) : SynchronizationService {

    /**
     * Takes a factory that builds the event rather than a finished event, and is built by
     * createLog on first use.
     */
    private val log: (() -> Event) -> Unit by lazy { createLog() }

    /**
     * Starts as Idle and is written only through asMutable in the two flow-collecting routines; as
     * a state flow it skips a value equal to the current one, so a repeated Success does not
     * restart the follow-up syncs.
     */
    override val state: StateFlow<SynchronizationState> = MutableStateFlow(SynchronizationState.Idle)

    init {
        // The scope is created here and not kept in a field; the four collectors are launched
        // without waiting and run side by side for the life of this instance.
        CoroutineScope(ioCoroutineDispatcher).apply {
            collectState()
            collectStateLog()
            collectTriggerProvidersEvents()
            collectNetworkConnectivityState()
        }
    }

    private fun CoroutineScope.collectState() {
        launch {
            // The follow-up calls run one after another inside this collector, and article images
            // suspend it until their flow ends; for example a code-list sync going InProgress(0.5)
            // then Success runs all five once.
            state.filter { state -> state == SynchronizationState.Success }
                .collect { state ->
                    when (state) {
                        SynchronizationState.Success -> {
                            // Settings and documents start only when their service is Stopped,
                            // while device and bank accounts launch separately and return at once.
                            synchronizeSettingsService()
                            synchronizeDocumentsService()
                            synchronizeDevice()
                            synchronizeArticleImages()
                            synchronizeBankAccounts()
                        }

                        else -> { /* Do nothing */
                        }
                    }
                }
        }
    }

    private fun CoroutineScope.collectStateLog() {
        launch {
            state.collect { state ->
                if (state !is SynchronizationState.InProgress) {
                    // InProgress values are skipped, so progress updates produce no log entries,
                    // while Idle, Success and Failure are each logged.
                    log { state.asLogEvent() }
                }
            }
        }
    }

    private fun CoroutineScope.collectTriggerProvidersEvents() {
        launch {
            // Logs every initialization state, including those filtered out below, before they
            // gate the triggers.
            val initializationState = initializationStateUseCase().onEach { initializationState ->
                log { LogEvent.initializationStateEvent(initializationState) }
            }
            // Combine emits nothing until both flows have produced a value, so trigger sets that
            // arrive while the client is Initializing or NotActivated are held back; a later
            // allowed initialization state re-emits the latest trigger set.
            synchronizationTriggerProvider.eventFlow
                .onEach { events ->
                    log { LogEvent.triggerEventsEvent(events) }
                }
                .combine(
                    flow = initializationState.filter { initializationState ->
                        // Don't allow triggers for uninitialized or unconfigured clients
                        initializationState !is InitializationState.Failure.NotActivated
                                && initializationState !is InitializationState.Initializing
                    },
                    transform = { synchronizationTriggerEvents, _ -> synchronizationTriggerEvents }
                )
                .map { triggerServiceTypes -> triggerServiceTypes.filterAllowedTriggerServiceTypes() }
                .collect { triggerServiceTypes ->
                    triggerServiceTypes.forEach { type ->
                        when (type) {
                            is SynchronizationTriggerEventSender.ServiceType.Settings -> synchronizeSettingsService()
                            is SynchronizationTriggerEventSender.ServiceType.CodeLists ->
                                synchronizeCodeListsService(type.forceRestore)
                            is SynchronizationTriggerEventSender.ServiceType.Documents -> synchronizeDocumentsService()
                            // Types are handled in list order inside the collector; the code-list
                            // and article-image branches suspend until their flows finish,
                            // delaying the next trigger set.
                            SynchronizationTriggerEventSender.ServiceType.Device -> synchronizeDevice()
                            SynchronizationTriggerEventSender.ServiceType.ArticleImages -> synchronizeArticleImages()
                            SynchronizationTriggerEventSender.ServiceType.BankAccounts -> synchronizeBankAccounts()
                        }
                    }
                }
        }
    }

    private fun CoroutineScope.collectNetworkConnectivityState() {
        launch {
            // Reads the overall state at the moment the network becomes available, and a sync
            // already InProgress makes the signal drop.
            networkConnectivityRepository.state
                .filter { networkState ->
                    networkState is NetworkConnectivityState.Available
                }
                .map { state.value }
                .filter { currentState ->
                    currentState is SynchronizationState.Idle ||
                            currentState is SynchronizationState.Success ||
                            currentState is SynchronizationState.Failure
                }
                .collect {
                    // Uses the defaults, so no forced restore and every code-list type, and
                    // suspends this collector until the sync flow ends.
                    synchronizeCodeListsService()
                }
        }
    }

    private fun synchronizeSettingsService() {
        // Acts only when the service is Stopped; any other state means it is already running and
        // the call does nothing.
        if (settingsSynchronizationService.serviceState.value == SettingsSynchronizationServiceState.Stopped) {
            CoroutineScope(ioCoroutineDispatcher).launch {
                // The Settings event is sent only after the service has left Stopped; if the state
                // flow ends without that, firstOrNull returns null and the event is still sent.
                settingsSynchronizationService.start()
                // Wait until the settings service has left the stopped state
                settingsSynchronizationService.serviceState
                    .filter { serviceState -> serviceState != SettingsSynchronizationServiceState.Stopped }
                    .firstOrNull()
                synchronizationTriggerEventSender
                    .sendEvent(SynchronizationTriggerEventSender.ServiceType.Settings())
            }
        }
    }

    private fun synchronizeDocumentsService() {
        // Unlike settings, documents only start and no trigger event follows.
        if (documentsSynchronizationService.serviceState.value == DocumentsSynchronizationServiceState.Stopped) {
            CoroutineScope(ioCoroutineDispatcher).launch {
                documentsSynchronizationService.start()
            }
        }
    }

    private fun synchronizeDevice() {
        // Launched in the injected scope and not awaited, so the caller continues before the
        // device sync finishes.
        ioCoroutineScope.launch {
            synchronizeDeviceUseCase.invoke()
        }
    }

    private suspend fun synchronizeArticleImages() {
        // Both ImagesNotSupported and DownloadFailed become Failure, so the two cannot be told
        // apart from the state; Loading with percentage 40 becomes InProgress(40.0).
        synchronizeArticleImagesUseCase().collect { result ->
            state.asMutable().value = when (result) {
                SynchronizeArticleImagesResult.Success -> SynchronizationState.Success
                SynchronizeArticleImagesResult.ImagesNotSupported -> SynchronizationState.Failure
                SynchronizeArticleImagesResult.DownloadFailed -> SynchronizationState.Failure
                is SynchronizeArticleImagesResult.Loading -> {
                    SynchronizationState.InProgress(result.percentage.toFloat())
                }
            }
        }
    }

    private fun synchronizeBankAccounts() {
        // Launched in the injected scope without waiting, the same as the device sync.
        ioCoroutineScope.launch {
            synchronizeBankAccountsUseCase.invoke()
        }
    }

    /**
     * Trigger events pass their own forceRestore but always use every type, while the network
     * collector relies on both defaults.
     */
    private suspend fun synchronizeCodeListsService(
        forceRestore: Boolean = false,
        types: Set<CodeListsSynchronizationType> = CodeListsSynchronizationType.all
    ) {
        codeListsSynchronizationUseCase(forceRestore, types)
            .collect { state ->
                this.state.asMutable().value = when (state) {
                    CodeListsSynchronizationState.Success -> SynchronizationState.Success
                    CodeListsSynchronizationState.Failure -> SynchronizationState.Failure
                    is CodeListsSynchronizationState.InProgress -> SynchronizationState
                        .InProgress(state.progress)
                }
            }
    }

    private fun Set<SynchronizationTriggerEventSender.ServiceType>.filterAllowedTriggerServiceTypes():
            List<SynchronizationTriggerEventSender.ServiceType> {
        // Each trigger type is mapped to its config service and kept only if that service is
        // allowed; for example allowedServices holding only SettingsSynchronization turns
        // {Settings, Device} into [Settings].
        return filter { type ->
            val allowed = synchronizationProviderConfig.allowedServices.contains(
                when (type) {
                    is SynchronizationTriggerEventSender.ServiceType.Settings -> SynchronizationProviderConfig.Service
                        .SettingsSynchronization
                    is SynchronizationTriggerEventSender.ServiceType.CodeLists -> SynchronizationProviderConfig.Service
                        .CodeListsSynchronization
                    is SynchronizationTriggerEventSender.ServiceType.Documents -> SynchronizationProviderConfig.Service
                        .DocumentsSynchronization
                    SynchronizationTriggerEventSender.ServiceType.Device -> SynchronizationProviderConfig.Service
                        .DeviceSynchronization
                    SynchronizationTriggerEventSender.ServiceType.ArticleImages -> SynchronizationProviderConfig.Service
                        .ImagesSynchronization
                    SynchronizationTriggerEventSender.ServiceType.BankAccounts -> SynchronizationProviderConfig.Service
                        .BankAccountsSynchronization
                }
            )
            // One log entry is written per type, allowed or not, so the example above logs two
            // decisions.
            log { type.allowedLogEvent(allowed = allowed) }
            allowed
        }
    }
}
