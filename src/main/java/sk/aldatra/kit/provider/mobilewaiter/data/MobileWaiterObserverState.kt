/*
 * Holds one immutable snapshot of the mobile-waiter settings, the websocket client connection
 * state and the host server state. The defaults describe disabled mode with an idle client. The
 * settings derive their validity flags once, at construction.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import sk.aldatra.kit.provider.common.ipPattern
import sk.aldatra.kit.provider.common.portPattern
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketConnectionState
import sk.aldatra.kit.provider.websocket.host.domain.ServerRunningState

internal data class MobileWaiterObserverState(
    val settings: MobileWaiterSettings = MobileWaiterSettings(),
    val clientState: WebsocketConnectionState = WebsocketConnectionState.Idle,
    val serverState: ServerRunningState = ServerRunningState(),
)

internal data class MobileWaiterSettings(
    val mode: Mode = Mode.DISABLED,
    val clientIp: String = "",
    val clientPort: Int = 0,
    val hostPort: Int = 0,
) {
    /**
     * Set at construction, so a `copy()` with new values recomputes it. It is false for any mode
     * other than CLIENT, even when the address and port are well-formed.
     */
    val isClientSettingsValid: Boolean = mode == Mode.CLIENT
        && clientIp.isNotBlank()
        && clientIp.matches(ipPattern)
        && clientPort.isPortValid

    val isHostSettingsValid: Boolean = mode == Mode.HOST
            && hostPort.isPortValid

    enum class Mode {
        DISABLED,
        CLIENT,
        HOST,
    }

    /**
     * The `> 0` check rejects the default port 0 before the pattern is tried.
     */
    private val Int.isPortValid: Boolean
        get() = this > 0 && portPattern.matches(this.toString())
}
