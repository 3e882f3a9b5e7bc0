/*
 * Keeps a map of connected client sessions keyed by sender ID, republishes every message clients
 * send, and sends to or closes those sessions on request. The configuration lambda from
 * websocketHost registers callbacks: connect and disconnect replace the session map, and each
 * received message goes into messageFlow. connectedClients is derived from that map. sendMessage
 * and disconnect run on the IO dispatcher while holding the same mutex that is handed to the host
 * configuration, so they run one at a time.
 */
package sk.aldatra.kit.provider.websocket.host.data

import io.ktor.server.application.Application
import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.data.closeSession
import sk.aldatra.kit.provider.websocket.common.data.sendText
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessageDestination
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.networking.websocket.WebsocketServer
import sk.aldatra.kit.tool.networking.websocket.WebsocketServerState

internal class WebsocketHostDataSourceImpl(
    private val websocketHost: WebsocketHost,
    webSocketServer: WebsocketServer,
    private val websocketMessageDtoSerializer: WebsocketMessageDtoSerializer,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : WebsocketHostDataSource {

    private val log by lazy { Logging("WebsocketHostDataSourceImpl") }

    /**
     * Passes the server's state flow through unchanged.
     */
    override val serverState: StateFlow<WebsocketServerState> = webSocketServer.state

    /**
     * Shared with the host configuration and locked by both sendMessage and disconnect.
     */
    private val sessionsMutex = Mutex()

    /**
     * Each change assigns a whole new immutable map instead of mutating one, so anyone reading
     * value sees a complete map.
     */
    private val sessionsMutableState = MutableStateFlow<Map<String, WebSocketSession>>(emptyMap())

    private val sessions: StateFlow<Map<String, WebSocketSession>> = sessionsMutableState.asStateFlow()

    /**
     * Collects from construction on because it starts Eagerly. The keys keep insertion order:
     * connecting "a" then "b" gives ["a", "b"]. A reconnect under an existing ID yields an equal
     * list, which the StateFlow does not re-emit.
     */
    override val connectedClients: StateFlow<List<String>> = sessions
        .map { it.keys.toList() } // Map to the keys only
        .stateIn(
            scope = CoroutineScope(ioCoroutineDispatcher),
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    /**
     * Every received message is emitted, an equal repeat too. A new collector gets the latest one
     * first, and a collector more than 64 messages behind loses the oldest ones.
     */
    override val messageFlow = MutableSharedFlow<WebsocketMessageDto>(
        replay = 1,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Each read builds a new configuration from the current callbacks; they all work on the same
     * session map and flow.
     */
    override val websocketHostConfiguration: (Application) -> Unit
        get() = websocketHost.createWebsocketHostConfiguration(
            mutex = sessionsMutex,
            onClientConnected = { session, senderId ->
                sessionsMutableState.value = sessions.value.toMutableMap().apply {
                    // A repeated sender ID replaces the earlier session, so one ID maps to at most
                    // one session.
                    put(senderId, session)
                }.toMap()
                log {
                    Event.Info.Verbose("Sender ID assigned: $senderId.")
                }
            },
            onClientDisconnected = { senderId ->
                sessionsMutableState.value = sessions.value.toMutableMap().apply {
                    // Removing an unknown ID leaves an equal map, which the StateFlow does not
                    // re-emit.
                    remove(senderId)
                }.toMap()
                log {
                    Event.Info.Verbose("Client $senderId disconnected.")
                }
            },
            onMessageReceived = { message ->
                // Update the message flow
                messageFlow.tryEmit(message)
                log {
                    // With DROP_OLDEST, tryEmit above never suspends and always succeeds, so the
                    // callback cannot block on slow collectors.
                    Event.Info.Verbose("Message received: $message")
                }
            }
        )

    /**
     * Returns at once and gives the caller no result; encoding and send failures are only logged.
     */
    override fun sendMessage(
        websocketMessageDestination: WebsocketMessageDestination,
        message: WebsocketMessageDto,
    ) {
        CoroutineScope(ioCoroutineDispatcher).launch {
            sessionsMutex.withLock {
                // A null result means the message could not be encoded. return@launch ends the
                // coroutine, and withLock still releases the mutex.
                val encodedMessage = websocketMessageDtoSerializer.serialize(message)
                if (encodedMessage == null) {
                    log {
                        Event.Error.Verbose("Failed to encode message: $message")
                    }
                    return@launch
                }
                when (websocketMessageDestination) {
                    WebsocketMessageDestination.All -> {
                        log {
                            Event.Info.Verbose("Sending message to all clients.")
                        }
                        // Sends one after another over a snapshot of the map; an empty map sends
                        // nothing. A failure that sendText reports is logged and the loop goes on.
                        sessions.value.values.forEach { session ->
                            // Send the message to the client
                            session.send(encodedMessage)
                        }
                    }
                    is WebsocketMessageDestination.Client -> {
                        // The lookup returns null for an unknown ID, and that null is passed to
                        // the nullable-receiver send.
                        log {
                            Event.Info.Verbose("Sending message to client: ${websocketMessageDestination.clientId}.")
                        }
                        // Send the message to the client; an unknown client ends up in the failure log
                        sessions.value[websocketMessageDestination.clientId].send(encodedMessage)
                    }
                }
            }
        }
    }

    /**
     * Takes a nullable receiver so a missing session goes through sendText like any other. Success
     * and failure are both only logged, and nothing is returned.
     */
    private suspend fun WebSocketSession?.send(message: String) {
        sendText(message)
            .onSuccess {
                log {
                    Event.Info.Verbose("Message sent successfully.")
                }
            }
            .onFailure { error ->
                log {
                    Event.Error.Verbose("Failed to send message: ${error.message}", error)
                }
            }
    }

    /**
     * Closes the session without removing its map entry. The entry leaves the map only through
     * onClientDisconnected.
     */
    override fun disconnect(clientId: String, reason: String) {
        CoroutineScope(ioCoroutineDispatcher).launch {
            // Holding the mutex keeps a close from interleaving with a send already running in
            // sendMessage.
            sessionsMutex.withLock {
                // Find the session associated with the client ID
                sessions.value[clientId].closeSession(reason)
                    .onSuccess {
                        log {
                            Event.Info.Verbose("Client $clientId disconnected successfully.")
                        }
                    }
                    .onFailure { error ->
                        log {
                            Event.Error.Verbose(
                                "Failed to disconnect client $clientId: ${error.message}",
                                error
                            )
                        }
                    }
            }
        }
    }
}
