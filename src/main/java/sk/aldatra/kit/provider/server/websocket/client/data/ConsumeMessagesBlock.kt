/*
 * Coroutine body that passes the data source's session, read when the coroutine runs, to
 * consumeMessages.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import kotlinx.coroutines.CoroutineScope

class ConsumeMessagesBlock(
    private val impl: WebsocketClientDataSourceImpl,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        impl.consumeMessages(impl.session)
    }
}
