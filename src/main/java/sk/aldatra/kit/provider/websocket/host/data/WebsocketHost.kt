/*
 * Serves a WebSocket endpoint on a Ktor application and turns incoming text frames into message
 * DTOs that are passed to caller callbacks. The returned configuration installs the WebSockets
 * plugin and routes "/ws" to a per-connection handler. The first decodable message sets the
 * connection's client id, and the connect callback runs at that point. When the frame loop ends,
 * the disconnect callback runs for any connection that got an id. Both of these callbacks run
 * under a mutex the caller supplies, so every session that shares it takes turns.
 */
package sk.aldatra.kit.provider.websocket.host.data

import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readReason
import io.ktor.websocket.readText

import java.io.EOFException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class WebsocketHost(
    private val websocketMessageDtoSerializer: WebsocketMessageDtoSerializer,
) {
    /**
     * Returns a lambda, so nothing is installed until it is applied to an Application. The one
     * mutex and set of callbacks given here are shared by every connection that reaches the route.
     */
    fun createWebsocketHostConfiguration(
        mutex: Mutex,
        onClientConnected: (WebSocketSession, String) -> Unit,
        onClientDisconnected: (String) -> Unit,
        onMessageReceived: (WebsocketMessageDto) -> Unit,
    ): Application.() -> Unit = {
        install(WebSockets) {
            // A ping is sent every 15 seconds, and the session times out after 30 seconds without
            // a response.
            pingPeriodMillis = 15000L
            timeoutMillis = 30000L
            maxFrameSize = Long.MAX_VALUE
            masking = false
        }

        routing {
            webSocket("/ws") {
                sessionHandler(
                    mutex = mutex,
                    onClientConnected = onClientConnected,
                    onClientDisconnected = onClientDisconnected,
                    onMessageReceived = onMessageReceived,
                )
            }
        }
    }

    private suspend fun DefaultWebSocketServerSession.sessionHandler(
        mutex: Mutex,
        onClientConnected: (WebSocketSession, String) -> Unit,
        onClientDisconnected: (String) -> Unit,
        onMessageReceived: (WebsocketMessageDto) -> Unit,
    ) {
        log { Event.Info.Verbose("New websocket connection established.") }
        // Stays null until the first decodable text frame arrives. The finally block uses it to
        // decide whether a disconnect is reported.
        var clientId: String? = null
        var closeException: Exception? = null

        try {
            incoming.consumeEach { frame ->
                if (!isActive) {
                    log { Event.Info.Verbose("Coroutine collector inactive, stopping.") }
                    return@consumeEach
                }
                when (frame) {
                    is Frame.Text -> {
                        val text = (frame as Frame.Text).readText()
                        val message =
                            websocketMessageDtoSerializer.deserialize(text) ?: run {
                                log { Event.Error.Verbose("Failed to decode message: $text") }
                                return@consumeEach
                            }

                        if (clientId == null) {
                            // We can assign senderId from the received MessageDto only at this point
                            log { Event.Info.Verbose("Assigning sender ID.") }
                            // The id is taken only from the first decoded message. For example, if
                            // the first senderId is "a", a later message with senderId "b" still
                            // leaves clientId as "a".
                            clientId = message.senderId

                            // The connect callback gets this session so the caller can keep it for
                            // sending. Holding the lock keeps it from interleaving with other
                            // sessions' connect or disconnect callbacks.
                            mutex.withLock {
                                onClientConnected(this@sessionHandler, clientId ?: return@consumeEach)
                            }
                        }

                        // Runs outside the mutex for every decoded message, including the first
                        // one, after the connect callback.
                        onMessageReceived(message)
                    }

                    is Frame.Close -> {
                        // If the peer's close frame carries no reason, NORMAL with a fixed text is
                        // used instead.
                        val cause =
                            frame.readReason()
                                ?: CloseReason(
                                    CloseReason.Codes.NORMAL,
                                    "Websocket closed by peer"
                                )
                        closeException =
                            CancellationException("Websocket closed by peer: $cause")

                        close(cause)
                    }

                    else -> log {
                        Event.Info.Verbose("Ignoring non-text frame: $frame")
                    }
                }
            }
            log {
                Event.Info.Verbose("Websocket connection for client ID: $clientId closed.")
            }
        } catch (e: CancellationException) {
            log {
                Event.Error.Verbose("Cancelled.", e)
            }
            closeException = e
            // Cancellation is rethrown so the coroutine really cancels. EOF and other exceptions
            // are swallowed, and after finally the handler returns normally.
            throw e
        } catch (e: EOFException) {
            log {
                Event.Error.Verbose("Session closed (EOF).", e)
            }
            closeException = e
        } catch (e: Exception) {
            log {
                Event.Error.Verbose(
                    "Error consuming frames for client ID: $clientId: ${e.message}",
                    e
                )
            }
            closeException = e
        } finally {
            if (clientId == null) {
                log {
                    Event.Info.Verbose("Websocket connection closed before senderId was assigned.")
                }
            } else {
                // NonCancellable lets the lock be taken and the disconnect reported even when the
                // handler is ending through cancellation. Otherwise that suspending call would
                // throw.
                withContext(NonCancellable) {
                    mutex.withLock {
                        clientId?.let { onClientDisconnected(it) }
                    }
                }
                log {
                    Event.Info.Verbose("Websocket connection for $clientId closed.")
                }
            }
        }
    }

    /**
     * The logger is created on first use.
     */
    private val log by lazy { Logging("WebsocketHost") }
}
