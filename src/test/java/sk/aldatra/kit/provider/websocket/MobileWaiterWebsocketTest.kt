/*
 * Starts WebsocketForegroundService through Robolectric with an IP and a port in its intent,
 * connects a WebsocketClientDataSourceImpl to that address and checks messages in both directions.
 * The host's messageFlow and connectedClients and the client's messageFlow are each read under a
 * ten-second timeout. The finally block disconnects the client and destroys the service whatever
 * the outcome.
 */
package sk.aldatra.kit.provider.websocket

import android.content.Intent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sk.aldatra.kit.provider.server.common.data.client.wsHttpClient
import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.server.websocket.client.data.WebsocketClientDataSourceImpl
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientConnectionState
import sk.aldatra.kit.provider.websocket.common.data.WebsocketMessageDtoSerializerImpl
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessageDestination
import sk.aldatra.kit.provider.websocket.host.data.WEBSOCKET_FOREGROUND_SERVICE_INTENT_IP_ADDRESS_KEY
import sk.aldatra.kit.provider.websocket.host.data.WebsocketForegroundService

/**
 * Mobile waiter over websocket: the host's foreground service runs the
 * websocket server, a waiter's client connects to it on this machine and both exchange messages.
 */
@RunWith(RobolectricTestRunner::class)
class MobileWaiterWebsocketTest {

    @Test
    fun waiterClientConnectsToTheHostServiceAndTheyExchangeMessages() = runBlocking {
        val port = 18181
        // The service gets its address and port from these extras. create() and then startCommand
        // drive it through its start, so websocketHostDataSource can be read from it.
        val service = Robolectric.buildService(WebsocketForegroundService::class.java,
            Intent().putExtra(WEBSOCKET_FOREGROUND_SERVICE_INTENT_IP_ADDRESS_KEY, "127.0.0.1").putExtra("port", port))
            .create().startCommand(0, 1).get()
        val host = service.websocketHostDataSource
        val client = WebsocketClientDataSourceImpl(wsHttpClient(), WebsocketMessageDtoSerializerImpl(), Dispatchers.IO)
        try {
            client.connect("127.0.0.1", port, "WAITER1")
            // Sending starts only after the client reports Connected, so no message goes to a
            // socket that is still opening.
            withTimeout(10_000) { client.connectionState.first { it is WebsocketClientConnectionState.Connected } }
            client.sendMessage(WebsocketMessageDto("WAITER1", "open tabs?"))
            assertEquals("open tabs?", withTimeout(10_000) { host.messageFlow.filterNotNull().first() }.data)
            // a repeat and the messages right behind it each reach the host
            val received = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { host.messageFlow.filterNotNull().take(4).toList() } }
            listOf("open tabs?", "open tabs?", "bill 7?").forEach { client.sendMessage(WebsocketMessageDto("WAITER1", it)) }
            assertEquals(listOf("open tabs?", "open tabs?", "open tabs?", "bill 7?"), received.await().map { it.data })
            assertEquals(listOf("WAITER1"), withTimeout(10_000) { host.connectedClients.first { it.isNotEmpty() } })

            // Collection starts before the host sends, so the reply cannot be missed.
            val reply = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { client.messageFlow.first() } }
            host.sendMessage(WebsocketMessageDestination.Client("WAITER1"), WebsocketMessageDto("HOST", "tabs"))
            assertEquals("tabs", reply.await().data)
        } finally {
            client.disconnect()
            // Runs even after a failed assertion, so neither the client nor the service outlives
            // the test.
            service.onDestroy()
        }
    }
}
