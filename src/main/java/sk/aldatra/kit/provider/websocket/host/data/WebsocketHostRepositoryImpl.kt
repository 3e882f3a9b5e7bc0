/*
 * Adapts a websocket host data source to the domain repository: it launches a foreground service
 * with the device's IP and a requested port, reports server status labelled with the device serial
 * number, and stamps outgoing messages with that serial. The data source's server state is
 * combined with the serial-number flow into one eagerly shared state. The service intent is kept
 * in a field, so stopServerService can only stop a service that startServerService launched.
 * Incoming messages are converted to the domain model, and null results are dropped.
 */
package sk.aldatra.kit.provider.websocket.host.data

import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.websocket.common.data.toWebsocketMessage
import sk.aldatra.kit.provider.websocket.common.data.toWebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessage
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessageDestination
import sk.aldatra.kit.provider.websocket.host.domain.ServerRunningState
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.networking.websocket.WebsocketServerState

internal class WebsocketHostRepositoryImpl(
    private val context: Context,
    private val websocketHostDataSource: WebsocketHostDataSource,
    private val networkConnectivityRepository: NetworkConnectivityRepository,
    private val serialNumberRepository: SerialNumberRepository,
    ioCoroutineDispatcher: CoroutineDispatcher,
) : WebsocketHostRepository {

    private val log by lazy { Logging("WebsocketHostRepositoryImpl") }

    /**
     * Set only once startServerService gets an IP address; if that never happens,
     * stopServerService has no intent and stops nothing.
     */
    private var serviceIntent: Intent? = null

    /**
     * Holds the default ID until a service start fetches the serial number, so status and outgoing
     * messages carry the default before then.
     */
    private val serialNumber = MutableStateFlow(DEFAULT_WEBSOCKET_HOST_ID)

    private val serverState = websocketHostDataSource.serverState

    /**
     * Started eagerly so the state always has a current value; for example, Running on port 8080
     * gives isRunning true and port 8080, while any other state gives port null.
     */
    override val serverRunningState: Flow<ServerRunningState> = combine(serialNumber, serverState) { serial, state ->
        ServerRunningState(
            identifier = serial,
            isRunning = state is WebsocketServerState.Running,
            port = (state as? WebsocketServerState.Running)?.port,
        )
    }.stateIn(
        scope = CoroutineScope(ioCoroutineDispatcher),
        started = SharingStarted.Eagerly,
        initialValue = ServerRunningState(),
    )

    override val connectedClients = websocketHostDataSource.connectedClients

    override val receivedMessage = websocketHostDataSource.messageFlow
        .mapNotNull { it?.toWebsocketMessage() }

    override suspend fun startServerService(port: Int) {
        val currentState = serverState.value
        // A repeated request for the port already in use does nothing, so the service is not
        // launched twice.
        if (currentState is WebsocketServerState.Running && port == currentState.port) {
            log { Event.Info.Verbose("Server is already running on port $port.") }
            return
        }

        // A request for a different port restarts the server; for example, running on 8080 and
        // asked for 9090, it stops and then launches on 9090.
        if (currentState is WebsocketServerState.Running) {
            log { Event.Info.Verbose("Server is running on another port ${currentState.port}. Stopping server service.") }
            stopServerService()
        }

        log { Event.Info.All("Starting server service.") }

        // first suspends until an Available state is emitted, so without a network this call can
        // wait indefinitely; the cast cannot fail after that filter, but ipAddress may still be
        // null.
        val connectivityState =
            networkConnectivityRepository.state.first { it is NetworkConnectivityState.Available } as? NetworkConnectivityState.Available

        val ip = connectivityState?.ipAddress
            ?: run {
                log { Event.Error.Verbose("Unable to start server service. No available network connection.") }
                return
            }

        log { Event.Info.Verbose("Starting server service with IP address: $ip and port: $port") }

        serviceIntent = Intent(context, WebsocketForegroundService::class.java).apply {
            putExtra(WEBSOCKET_FOREGROUND_SERVICE_INTENT_IP_ADDRESS_KEY, ip)
            putExtra(WEBSOCKET_FOREGROUND_SERVICE_INTENT_PORT_KEY, port)
        }

        log { Event.Info.All("Starting foreground service.") }

        // startForegroundService exists only from API 26, so earlier versions fall back to
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }

        // The serial is fetched after the service is launched; on failure a critical error is
        // logged and the default ID is kept.
        serialNumber.value = serialNumberRepository.getSerialNumber().successResultOrNull() {
            log { Event.Error.Critical("Failed to retrieve serial number.") }
        } ?: DEFAULT_WEBSOCKET_HOST_ID
    }

    override fun stopServerService() {
        // Only the Stopped state counts as not running; any other state goes on to disconnect
        // clients and stop the service.
        if (serverState.value is WebsocketServerState.Stopped) {
            log { Event.Info.All("Server is not running.") }
            return
        }

        // Clients are disconnected one by one before the service is stopped, using the snapshot in
        // connectedClients.value at that moment.
        if (connectedClients.value.isNotEmpty()) {
            log { Event.Info.Verbose("Stopping server service. Disconnecting all clients.") }
            connectedClients.value.forEach {
                websocketHostDataSource.disconnect(it)
            }
        } else {
            log { Event.Info.Verbose("Stopping server service.") }
        }
        serviceIntent?.let { context.stopService(it) }
    }

    override fun disconnectClient(clientId: String) {
        websocketHostDataSource.disconnect(clientId)
    }

    /**
     * senderId is read at send time, so messages sent before a successful start carry the default
     * ID.
     */
    override fun sendMessageToClient(receiverId: String, message: String) {
        val messageDto = WebsocketMessage(
            senderId = serialNumber.value,
            data = message,
        ).toWebsocketMessageDto()

        websocketHostDataSource.sendMessage(
            websocketMessageDestination = WebsocketMessageDestination.Client(receiverId),
            message = messageDto,
        )
    }

    /**
     * Same message building as sendMessageToClient, but addressed to every connected client
     * through the All destination.
     */
    override fun sendMessageToAll(message: String) {
        val messageDto = WebsocketMessage(
            senderId = serialNumber.value,
            data = message,
        ).toWebsocketMessageDto()

        websocketHostDataSource.sendMessage(
            websocketMessageDestination = WebsocketMessageDestination.All,
            message = messageDto,
        )
    }
}
