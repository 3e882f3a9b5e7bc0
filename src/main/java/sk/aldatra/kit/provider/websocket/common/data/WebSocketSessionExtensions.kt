/*
 * Adds two suspend helpers to a nullable Ktor WebSocket session: one sends a text frame and one
 * closes the session normally. Both run the same guards in the same order. A null session is
 * checked first, then whether the session's coroutine scope is still active. Either failure is
 * logged and returned as a failed Result rather than thrown.
 */
package sk.aldatra.kit.provider.websocket.common.data

import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import kotlinx.coroutines.isActive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

suspend fun WebSocketSession?.sendText(text: String): Result<Unit> {
    if (this == null) {
        log { Event.Error.All("Websocket session is null.") }
        return Result.failure(IllegalStateException("Websocket session is null."))
    }
    if (!isActive) {
        log { Event.Error.All("Websocket session is not active.") }
        return Result.failure(IllegalStateException("Websocket session is not active."))
    }
    // Exceptions thrown by send itself are not caught, so they propagate to the caller instead of
    // becoming a failed Result.
    send(Frame.Text(text))
    return Result.success(Unit)
}

suspend fun WebSocketSession?.closeSession(reason: String): Result<Unit> {
    if (this == null) {
        log { Event.Error.All("Websocket session is null.") }
        return Result.failure(IllegalStateException("Websocket session is null."))
    }
    if (!isActive) {
        log { Event.Error.All("Websocket session is not active.") }
        return Result.failure(IllegalStateException("Websocket session is not active."))
    }
    // Uses the NORMAL close code and the caller's text as the reason sent to the peer.
    val closeReason = CloseReason(CloseReason.Codes.NORMAL, reason)
    close(closeReason)
    return Result.success(Unit)
}

/**
 * The logger is created only the first time one of the guards fails.
 */
private val log by lazy { Logging("WebsocketExtensions") }
