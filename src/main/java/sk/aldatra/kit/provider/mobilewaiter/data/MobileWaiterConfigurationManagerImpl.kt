/*
 * Keeps the mobile-waiter websocket host and client in line with the remote settings. Six flows
 * (the mode option, the client IP and port, the host port, the client connection state and the
 * server running state) are merged into one observer state. That state is debounced, and each
 * settled value drives one pass that starts, stops or restarts the host service and connects,
 * reconnects or disconnects the client. The last client address used here is kept between passes
 * so that a change of address can be detected.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterSettings.Mode.CLIENT
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterSettings.Mode.DISABLED
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterSettings.Mode.HOST
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterConfigurationManager
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService.Type.WEBSOCKET_TCP
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.RegisterNetworkServiceUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.UnregisterNetworkServiceUseCase
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketConnectionState.Connected
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.MobileWaiter.Option as MobileWaiterOption
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.MobileWaiter.Option.LOCAL_SERVER
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.MobileWaiter.Option.REMOTE_SERVER
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository
import sk.aldatra.kit.tool.common.combine
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Serves two purposes in milliseconds: the 5000 ms stop delay for the shared state flow and the
 * 5000 ms quiet period before a settings change is acted on.
 */
private const val DEBOUNCE_TIMEOUT = 5000L

/**
 * Implementation class of [MobileWaiterConfigurationManager].
 */
class MobileWaiterConfigurationManagerImpl(
    private val websocketHostRepository: WebsocketHostRepository,
    private val websocketClientRepository: WebsocketClientRepository,
    private val mobileWaiterHostMessageHandler: MobileWaiterHostMessageHandler,
    private val registerNetworkServiceUseCase: RegisterNetworkServiceUseCase,
    private val unregisterNetworkServiceUseCase: UnregisterNetworkServiceUseCase,
    remoteSettingsRepository: RemoteSettingsRepository,
    ioCoroutineDispatcher: CoroutineDispatcher,
) : MobileWaiterConfigurationManager {

    private val log by lazy { Logging("MobileWaiterConfigurationManagerImpl") }

    /**
     * Server address used by the last connect call made here.
     */
    private var lastClientAddress: Pair<Any?, Any?>? = null

    /**
     * Any emission from any of the six sources rebuilds the whole snapshot. Until all of them have
     * emitted, subscribers see the default MobileWaiterObserverState() given below.
     */
    private val state = combine(
        remoteSettingsRepository.mobileWaiterFlow,
        remoteSettingsRepository.mobileWaiterRemoteServerIpFlow,
        remoteSettingsRepository.mobileWaiterRemoteServerPortFlow,
        remoteSettingsRepository.mobileWaiterLocalServerPortFlow,
        websocketClientRepository.state,
        websocketHostRepository.serverRunningState
    ) { mobileWaiterOption, ip, port, localServerPort, clientState, serverState ->
        MobileWaiterObserverState(
            settings = MobileWaiterSettings(
                mode = mobileWaiterOption.toMobileWaiterMode(),
                clientIp = ip,
                clientPort = port,
                hostPort = localServerPort,
            ),
            clientState = clientState,
            serverState = serverState,
        )
    }.stateIn(
        scope = CoroutineScope(ioCoroutineDispatcher),
        started = SharingStarted.WhileSubscribed(DEBOUNCE_TIMEOUT),
        initialValue = MobileWaiterObserverState(),
    )

    init {
        // This collector is the subscriber that keeps the WhileSubscribed upstream of state
        // active.
        CoroutineScope(ioCoroutineDispatcher).launch {
            // debounce only passes a value once no newer one has arrived for 5 s, so a burst of
            // edits is handled once. collectLatest cancels a pass that is still suspended, for
            // example inside startHostService, when a newer value arrives.
            state
                .debounce(DEBOUNCE_TIMEOUT) // debounce setting changes
                .collectLatest { observerState ->
                    val settings = observerState.settings
                    val client = observerState.clientState
                    val server = observerState.serverState
                    log {
                        Event.Info.Verbose(
                            message = "MobileWaiterSettings: $settings"
                        )
                    }

                    // Handle Mode change
                    if (settings.mode == DISABLED) {
                        // Mode is DISABLED
                        if (client is Connected) {
                            // In DISABLED mode both sides are torn down, and the return below
                            // skips the server and client handling for this pass.
                            websocketClientRepository.disconnect()
                        }
                        if (server.isRunning) {
                            stopHostService()
                        }
                        return@collectLatest
                    }

                    // Handle server
                    if (settings.isHostSettingsValid && !server.isRunning) {
                        // Starting server on valid port.
                        startHostService(settings.hostPort)
                    } else if (!settings.isHostSettingsValid && server.isRunning) {
                        // Stopping server on invalid port.
                        stopHostService()
                    } else if (settings.isHostSettingsValid && server.isRunning) {
                        // Server is already running. Check if port number changed.
                        if (settings.hostPort != server.port) {
                            // Port number changed. Restart the Server.
                            stopHostService()
                            // Stopping first also stops the message handler and unregisters the
                            // network service, so the start re-creates the server and handler on
                            // the new port.
                            startHostService(settings.hostPort)
                        }
                        // Registration runs on every pass while the server is running, not in the
                        // pass that starts it. For example, the first branch starts the server on
                        // port 8080; a later emission reports the server running, this branch is
                        // taken, and port 8080 is registered as WEBSOCKET_TCP.
                        registerNetworkServiceUseCase(
                            settings.hostPort,
                            WEBSOCKET_TCP,
                        )
                    }

                    // Handle client
                    if (settings.isClientSettingsValid && client !is Connected) {
                        // Connect to valid server address.
                        websocketClientRepository.connect(settings.clientIp, settings.clientPort)
                        // The address is recorded here so that later passes can compare it against
                        // the settings.
                        lastClientAddress = settings.clientIp to settings.clientPort
                    } else if (settings.isClientSettingsValid &&
                        lastClientAddress != (settings.clientIp to settings.clientPort)
                    ) {
                        // Server address changed. Reconnect to the new address.
                        websocketClientRepository.disconnect()
                        // This branch is reached only when the client is already Connected and the
                        // settings hold a different address. For example, if the client is
                        // connected to A:8080 and the port setting becomes 8081, the pair (A,
                        // 8081) differs from (A, 8080), so the client disconnects, connects to
                        // A:8081 and records it.
                        websocketClientRepository.connect(settings.clientIp, settings.clientPort)
                        lastClientAddress = settings.clientIp to settings.clientPort
                    } else if (!settings.isClientSettingsValid && client is Connected) {
                        // Disconnect from invalid server address.
                        websocketClientRepository.disconnect()
                    }
                }
        }
    }

    /**
     * The server service is started before the message handler. This call suspends, so
     * collectLatest can cancel the pass between the two steps.
     */
    private suspend fun startHostService(port: Int) {
        websocketHostRepository.startServerService(port)
        mobileWaiterHostMessageHandler.start()
    }

    /**
     * Teardown runs in the reverse order of startHostService: the handler stops, then the server,
     * then the advertised network service is unregistered.
     */
    private fun stopHostService() {
        mobileWaiterHostMessageHandler.stop()
        websocketHostRepository.stopServerService()
        unregisterNetworkServiceUseCase()
    }

}

/**
 * Maps the remote setting option to a mode: REMOTE_SERVER becomes CLIENT, LOCAL_SERVER becomes
 * HOST, and every other option becomes DISABLED.
 */
private fun MobileWaiterOption.toMobileWaiterMode() = when (this) {
    REMOTE_SERVER -> CLIENT
    LOCAL_SERVER -> HOST
    else -> DISABLED
}
