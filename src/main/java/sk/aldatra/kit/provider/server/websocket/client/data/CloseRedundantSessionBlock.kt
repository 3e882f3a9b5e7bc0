/*
 * Closes a surplus websocket session with a normal close code, running as a coroutine launched in
 * that session.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.close

import kotlinx.coroutines.CoroutineScope

class CloseRedundantSessionBlock(
    private val session: DefaultClientWebSocketSession,
    private val impl: WebsocketClientDataSourceImpl,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            session.close(CloseReason(CloseReason.Codes.NORMAL, "Connection aborted locally."))
        } catch (e: Exception) {
            impl.log(RedundantCloseErrorEvent(e))
        }
    }
}
