/*
 * Starts and stops an embedded Netty server and publishes its status as a flow. startServer builds
 * an engine from the caller's module, starts it and stores it in a mutable state flow. stopServer
 * halts that engine and clears the slot. The public state maps the stored engine to a status and
 * is collected on a scope built from the injected dispatcher.
 */
package sk.aldatra.kit.tool.networking.websocket

import io.ktor.server.application.Application
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class WebsocketServer(ioCoroutineDispatcher: CoroutineDispatcher) {

    private val log by lazy { Logging("WebsocketServer") }
    private val applicationEngineState = MutableStateFlow<NettyApplicationEngine?>(null)

    /**
     * Eager sharing keeps this value current from construction, even before anyone collects it.
     */
    val state: StateFlow<WebsocketServerState> = applicationEngineState.map { engine ->
        if (engine == null) {
            WebsocketServerState.Stopped
        } else {
            // Only the first connector is reported, so a server bound to port 8080 yields
            // Running(8080).
            val config = engine.environment.connectors.firstOrNull()
            if (config != null) {
                WebsocketServerState.Running(config.port)
            } else {
                WebsocketServerState.Error("No port found.")
            }
        }
    }.stateIn(
        CoroutineScope(ioCoroutineDispatcher),
        SharingStarted.Eagerly,
        WebsocketServerState.Stopped,
    )

    fun startServer(port: Int, configure: Application.() -> Unit) {
        if (applicationEngineState.value != null) {
            log { Event.Info.Verbose("Server is already running.") }
            return
        }

        try {
            // Starting with wait = false returns without blocking, and the engine is stored only
            // after start succeeds, so a failed start leaves the state Stopped.
            val engine = embeddedServer(Netty, port = port, module = configure)
            engine.start(wait = false)
            log { Event.Info.Verbose("Websocket server started on port $port.") }
            applicationEngineState.value = engine
        } catch (e: Exception) {
            log { Event.Error.Verbose("Failed to start server: ${e.message}") }
            applicationEngineState.value = null
        }
    }

    fun stopServer() {
        if (applicationEngineState.value == null) {
            log { Event.Info.Verbose("Server is not running.") }
            return
        }

        // The call waits up to a 1000 ms grace period, within a 5000 ms timeout, before the slot
        // is cleared and the state becomes Stopped.
        applicationEngineState.value?.stop(1000, 5000)
        applicationEngineState.value = null
        log { Event.Info.Verbose("Websocket server stopped.") }
    }
}
