/*
 * Runs as the body of a Ktor client websocket session. It logs, records the session, then under
 * the shared mutex either publishes the session as Connected and starts message consumption, or
 * closes it as redundant.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.WebSocketSession

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientConnectionState

class ClientSessionBlock(
    private val impl: WebsocketClientDataSourceImpl,
    private val establishedSession: Ref.ObjectRef<WebSocketSession?>,
    private val clientId: String,
) : suspend DefaultClientWebSocketSession.() -> Unit {
    override suspend fun invoke(session: DefaultClientWebSocketSession) {

        impl.log(EstablishedEvent)

        // Set before taking the lock so the holder of the reference sees this session even if the
        // block returns early.
        establishedSession.element = session

        impl.sessionMutex.withLock {
            // The state may have changed while the connection was being established
            if (impl.connectionState.value is WebsocketClientConnectionState.Connecting) {
                impl.session = session
                impl.connectionState.value = WebsocketClientConnectionState.Connected(clientId)
                impl.messageConsumptionJob = session.launch(block = ConsumeMessagesBlock(impl))
            } else {
                impl.log(StateChangedEvent(impl))
                // Cleared so the reference holder no longer treats this rejected session as
                // established.
                establishedSession.element = null

                // Close this redundant session
                session.launch(block = CloseRedundantSessionBlock(session, impl))
                return
            }
        }
        // Suspends until the session's job completes, which keeps the session open while messages
        // are consumed.
        session.coroutineContext[Job]?.join()
    }
}
