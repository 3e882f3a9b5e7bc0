/*
 * Keeps one websocket client connection over the Ktor HttpClient and reports its progress in
 * connectionState. connect opens the session and runs a consumer that decodes text frames into
 * messages on messageFlow. sendMessage encodes a message and writes it to the stored session, and
 * disconnect closes that session. session, messageConsumptionJob and connectionState are shared
 * between coroutines on the IO dispatcher, and connect and disconnect change session and state
 * only while holding sessionMutex. The state normally goes from Disconnected or Error to
 * Connecting, then Connected, then back to Disconnected or Error. connect and disconnect return at
 * once and do their work in a new CoroutineScope that is never stored or cancelled here.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.ws
import io.ktor.http.HttpMethod
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import java.io.EOFException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientConnectionState
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientDataSource
import sk.aldatra.kit.provider.websocket.common.data.closeSession
import sk.aldatra.kit.provider.websocket.common.data.sendText
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer
import sk.aldatra.kit.tool.logging.Event

/**
 * Fixed path appended to the host and port given to connect, so the server must accept the
 * websocket upgrade at this path.
 */
private const val WEB_SOCKET_URL_PATH = "/ws"

/**
 * Passed as tag to every local Event call, but the Event function below does not put it into the
 * event; the logger's own tag is set in WebsocketLoggerProvider.
 */
private const val logTag = "WebsocketClientDataSourceImpl"

/**
 * Log event of this client: an error event when an exception comes with it, else a verbose info.
 */
@Suppress("UNUSED_PARAMETER")
private fun Event(tag: String, message: String, thrownException: Throwable? = null): Event =
    if (thrownException == null) Event.Info.Verbose(message) else Event.Error.Verbose(message, thrownException)

/**
 * Implements WebsocketClientDataSource on top of the Ktor client; the session field refers to one
 * open session at a time.
 */
internal class WebsocketClientDataSourceImpl(
    private val httpClient: HttpClient,
    private val websocketMessageDtoSerializer: WebsocketMessageDtoSerializer,
    private val ioCoroutineDispatcher: CoroutineDispatcher
) : WebsocketClientDataSource {

    // Starts as Disconnected and is written in this class only while sessionMutex is held;
    // collectors see only the latest value, so a quick Connecting to Connected change can reach
    // them as Connected alone.
    override val connectionState: MutableStateFlow<WebsocketClientConnectionState> =
        MutableStateFlow(WebsocketClientConnectionState.Disconnected)

    // Created on first use by invoking WebsocketLoggerProvider; every call passes a lambda, so an
    // event object is built only when the logger invokes it.
    private val log: (() -> Event) -> Unit by lazy { WebsocketLoggerProvider() }
    // Session opened by connect, set inside the ws block and cleared on a clean end, on an error,
    // or after a successful disconnect; null before the first connection.
    private var session: WebSocketSession? = null
    // Guards state and session changes in connect and disconnect; Mutex is not reentrant, so code
    // already holding it must not call withLock again.
    private val sessionMutex = Mutex()

    // With replay 0, a message emitted while nothing collects is lost; up to 64 messages wait for
    // slow collectors, and when those slots are full the oldest is dropped, so emit does not
    // suspend.
    private val _messageFlow = MutableSharedFlow<WebsocketMessageDto>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    // Read-only view, so collectors cannot emit into the flow.
    override val messageFlow: Flow<WebsocketMessageDto> = _messageFlow.asSharedFlow()

    // Consumer coroutine of the current session; it is launched inside the ws block as a child of
    // the session scope, and a new connect or a successful disconnect cancels it.
    private var messageConsumptionJob: Job? = null

    // Returns at once; the launched coroutine checks the state under the lock and then stays
    // inside ws until the session ends, so it lives as long as the connection. url is used as the
    // host name, and clientId appears only in the log and in the Connected state.
    override fun connect(
        url: String,
        port: Int,
        clientId: String
    ) {
        CoroutineScope(ioCoroutineDispatcher).launch {
            log {
                // Resolves to this file's Event function, which yields a verbose info event, or a
                // verbose error event when thrownException is given.
                Event(
                    tag = logTag,
                    message = "Connect requested. Url: $url, Port: $port, Client ID: $clientId"
                )
            }
            sessionMutex.withLock {
                // Example: with the state Connected("a"), a second connect logs and returns
                // without touching the session; from Disconnected or Error it goes on to connect.
                when (connectionState.value) {
                    is WebsocketClientConnectionState.Connecting,
                    is WebsocketClientConnectionState.Connected -> {
                        this@WebsocketClientDataSourceImpl.log {
                            Event(
                                tag = logTag,
                                message = "Already connecting or connected. Ignoring connect request."
                            )
                        }
                        // Leaves the whole launch block; withLock still releases the mutex because
                        // it unlocks in a finally block.
                        return@launch
                    }

                    else -> {
                        // Proceed to establish a new connection
                    }
                }
                // Set before the lock is released, so a connect that arrives right after sees
                // Connecting and is ignored.
                connectionState.value = WebsocketClientConnectionState.Connecting
                // Ensure any previous message consumption job is cancelled
                messageConsumptionJob?.cancel()
                messageConsumptionJob = null
            }

            // These locals let the finally block tell a failure before the session opened
            // (connectedSession still null) apart from the end of this attempt's session.
            var connectedSession: WebSocketSession? = null
            var connectionError: Exception? = null

            try {
                // ws suspends until its block returns and then closes the session; any exception
                // from the handshake or from the block goes to the catches below.
                httpClient.ws(
                    method = HttpMethod.Get,
                    host = url,
                    port = port,
                    path = WEB_SOCKET_URL_PATH
                ) {
                    // Register the established session and consume its frames until it ends
                    connectedSession = this
                    sessionMutex.withLock {
                        // Published under the lock together with Connected, so disconnect, which
                        // closes whatever session it finds under the same lock, sees this session
                        // once the state says Connected.
                        this@WebsocketClientDataSourceImpl.session = this
                        connectionState.value = WebsocketClientConnectionState.Connected(clientId)
                    }
                    // Inside launch, this is the new coroutine's scope, so this@ws names the
                    // session; being a child of the session scope, the job ends when that scope is
                    // cancelled.
                    val job = launch { consumeMessages(this@ws) }
                    // Stored so that a later disconnect or connect can cancel it.
                    messageConsumptionJob = job
                    // Keeps the ws block, and so the session, open until the consumer returns;
                    // leaving the block lets ws close the session.
                    job.join()
                }
                // Reached when the ws block returns without an exception, which includes a
                // consumer that only cancelled itself.
                log {
                    Event(
                        tag = logTag,
                        message = "Websocket session has just ended."
                    )
                }
            } catch (e: CancellationException) {
                // Also catches cancellation of this coroutine itself; it is recorded as an error
                // and not rethrown, so the finally block still runs its cleanup.
                log {
                    Event(
                        tag = logTag,
                        message = "Websocket connection was cancelled.",
                        thrownException = e
                    )
                }
                connectionError = e // Treat cancellation as an error leading to disconnection states
            } catch (e: Exception) {
                // Any other failure, for example a refused connection or a failed handshake, is
                // recorded the same way.
                log {
                    Event(
                        tag = logTag,
                        message = "Failed to establish websocket connection.",
                        thrownException = e
                    )
                }
                connectionError = e
            } finally {
                // The when branches are checked in order, so a recorded error always takes the
                // first branch even when this attempt's session also matches the second.
                sessionMutex.withLock {
                    when {
                        connectionError != null -> {
                            // Handle cases where connect failed or was cancelled
                            log {
                                Event(
                                    tag = logTag,
                                    message = "Handling error condition after connect attempt.",
                                    thrownException = connectionError
                                )
                            }
                            // Clears session only when it still refers to this attempt's session,
                            // so a different stored session is left in place; the null check keeps
                            // two nulls from counting as a match.
                            if (this@WebsocketClientDataSourceImpl.session == connectedSession && this@WebsocketClientDataSourceImpl.session != null) {
                                // If the session reference exists and matches, assume cleanup is needed if error occurred post-connection established
                                this@WebsocketClientDataSourceImpl.session = null
                            }
                            // Example: a refused connection ends here as Error("Connection failed:
                            // " followed by the exception message, with the exception as cause).
                            connectionState.value =
                                WebsocketClientConnectionState.Error("Connection failed: ${connectionError.message}", connectionError)
                        }

                        // Clean end of this attempt's session, for example after a Close frame, an
                        // ended channel, or a consumer error that only cancelled the consumer job.
                        this@WebsocketClientDataSourceImpl.session == connectedSession && connectedSession != null -> {
                            // Normal cleanup after session ends without error
                            log {
                                Event(
                                    tag = logTag,
                                    message = "Session ended cleanly. Resetting state."
                                )
                            }
                            this@WebsocketClientDataSourceImpl.session = null
                            // Only set to Disconnected if not already in Error state (e.g. due to cancellation during closing)
                            if (connectionState.value !is WebsocketClientConnectionState.Error) {
                                connectionState.value = WebsocketClientConnectionState.Disconnected
                            }
                        }

                        // Checked before the Connecting branch, so when a session is stored but
                        // none opened in this attempt, nothing is changed, not even a Connecting
                        // state.
                        this@WebsocketClientDataSourceImpl.session != null && connectedSession == null -> {
                            log {
                                Event(
                                    tag = logTag,
                                    message = "Unexpected state: Session exists but connectedSession is null. Session: ${this@WebsocketClientDataSourceImpl.session}"
                                )
                            }
                        }

                        // Covers ws returning without ever running its block and without throwing,
                        // which would otherwise leave the state at Connecting.
                        connectedSession == null && connectionState.value is WebsocketClientConnectionState.Connecting -> {
                            // Likely failed before session established
                            log {
                                Event(
                                    tag = logTag,
                                    message = "Connection failed before session was established."
                                )
                            }
                            connectionState.value = WebsocketClientConnectionState.Error("Connection failed before session establishment", null)
                            this@WebsocketClientDataSourceImpl.session = null
                        }

                        else -> {
                            // Nothing to clean up
                            log {
                                // Reached for example after a successful disconnect: it already
                                // cleared session and set Disconnected, so this attempt changes
                                // nothing.
                                Event(
                                    tag = logTag,
                                    message = "Connect attempt finished. State: ${connectionState.value}, Session: ${this@WebsocketClientDataSourceImpl.session}"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Logs at once, then closes the stored session in a new coroutine under the lock, so it waits
    // for any connect step that holds the lock; closeSession is called even when session is null,
    // and its Result decides the new state.
    override fun disconnect() {
        log {
            Event(
                tag = logTag,
                message = "Disconnect requested."
            )
        }
        CoroutineScope(ioCoroutineDispatcher).launch {
            sessionMutex.withLock {
                val result = session.closeSession(
                    reason = "Client requested disconnect"
                )
                result.onSuccess {
                    log {
                        Event(
                            tag = logTag,
                            message = "Disconnect successful."
                        )
                    }
                    // Resetting the state, the session and the consumer together means the
                    // cancelled consumer lets connect's ws block return, and connect's cleanup
                    // then finds session already null and leaves Disconnected in place.
                    connectionState.value = WebsocketClientConnectionState.Disconnected
                    this@WebsocketClientDataSourceImpl.session = null
                    messageConsumptionJob?.cancel() // Stop consuming messages
                    messageConsumptionJob = null
                }
                result.onFailure { exception ->
                    log {
                        Event(
                            tag = logTag,
                            message = "Error during disconnect.",
                            thrownException = exception
                        )
                    }
                    // The session and the consumer job are kept, so the stored session stays; a
                    // later connect, seeing Error, starts a new attempt and cancels the old job.
                    connectionState.value = WebsocketClientConnectionState.Error("Error during disconnect: ${exception.message}", exception)
                }
            }
        }
    }

    // Runs as the consumer job launched inside ws and reads frames until the channel ends, a Close
    // frame arrives or the job is cancelled; each Exception is caught and logged, and an
    // unexpected one cancels only this job.
    private suspend fun consumeMessages(session: WebSocketSession?) {
        // Returns before touching any channel when no session is given, and the finally block
        // below is not reached on this path.
        if (session == null) {
            log {
                Event(
                    tag = logTag,
                    message = "Message Consumer: Session validation failed: Session is null."
                )
            }
            return
        }
        log {
            Event(
                tag = logTag,
                message = "Message Consumer: Starting to listen for incoming frames."
            )
        }
        try {
            val channel = session.incoming
            // consumeEach cancels the incoming channel when the loop ends by any path, so no frame
            // can be read from it afterwards.
            channel.consumeEach { frame ->
                if (!coroutineContext.isActive) {
                    // return@consumeEach skips only this frame; the loop goes on until the channel
                    // ends or a receive throws.
                    log {
                        Event(
                            tag = logTag,
                            message = "Message Consumer: Job not active. Stopping message processing."
                        )
                    }
                    return@consumeEach // Skip frames once the job is no longer active
                }
                when (frame) {
                    is Frame.Text -> {
                        val messageJson = frame.readText()
                        // A null result from the serializer drops the frame: nothing is logged and
                        // nothing is emitted.
                        val messageDto = websocketMessageDtoSerializer.deserialize(message = messageJson)
                        if (messageDto != null) {
                            log {
                                Event(
                                    tag = logTag,
                                    message = "Message Consumer: Received message: $messageDto"
                                )
                            }
                            // Does not wait for slow collectors, because with DROP_OLDEST a full
                            // buffer makes room by dropping its oldest message.
                            _messageFlow.emit(messageDto) // Emit the received message
                        }
                    }

                    is Frame.Close -> {
                        // A Close frame without a readable reason is reported as NORMAL with a
                        // fixed text.
                        val closeReason = frame.readReason() ?: CloseReason(CloseReason.Codes.NORMAL, "Websocket closed by peer")
                        log {
                            Event(
                                tag = logTag,
                                message = "Message Consumer: Close frame received. Reason: $closeReason"
                            )
                        }
                        // Cancels only the consumer job, whose context this is; the join in
                        // connect then returns normally, and connect treats the end as clean.
                        coroutineContext.cancel(CancellationException("Websocket closed by peer: $closeReason"))
                        return // Stop consuming upon receiving close frame
                    }

                    else -> {
                        log {
                            Event(
                                tag = logTag,
                                message = "Message Consumer: Unhandled frame: $frame"
                            )
                        }
                    }
                }
            }
            // Reached only when the channel ends on its own; the Close branch returns before this
            // point.
            log {
                Event(
                    tag = logTag,
                    message = "Message Consumer: Incoming channel closed."
                )
            }
        } catch (e: CancellationException) {
            // Catches the cancellation caused by disconnect, a new connect or the end of the
            // session scope; the job stays cancelled even though the exception is not rethrown.
            log {
                Event(
                    tag = logTag,
                    message = "Message Consumer: Job was cancelled.",
                    thrownException = e
                )
            }
        } catch (e: EOFException) {
            // An EOFException ends consumption like a normal end, without cancelling the job.
            log {
                Event(
                    tag = logTag,
                    message = "Message Consumer: Channel closed with EOFException.",
                    thrownException = e
                )
            }
            // Treat EOF as a clean closure
        } catch (e: Exception) {
            log {
                Event(
                    tag = logTag,
                    message = "Message Consumer: Error in message consumer.",
                    thrownException = e
                )
            }
            // Cancel the job on unexpected errors
            coroutineContext.cancel(
                CancellationException(
                    "Error in consumer: ${e.message}"
                ).apply {
                    // Keeps the original exception as cause; the cancel ends only the consumer
                    // job, so connect still records a clean end rather than an error.
                    initCause(e)
                }
            )
        } finally {
            // Runs after every path through the try, including the return in the Close branch.
            log {
                Event(
                    tag = logTag,
                    message = "Message Consumer: Ended for session: $session"
                )
            }
        }
    }

    // Runs in the caller's coroutine without launching one, and reports an inactive session, a
    // failed encode and the sendText outcome each as a Result.
    override suspend fun sendMessage(
        message: WebsocketMessageDto
    ): Result<Unit> {
        log {
            Event(
                tag = logTag,
                message = "Send requested."
            )
        }
        // The safe call gives null when no session is stored, and null is not true; so both a
        // missing and an inactive session fail here.
        if (session?.isActive != true) {
            log {
                Event(
                    tag = logTag,
                    message = "Send failed: Session is not active."
                )
            }
            return Result.failure(IllegalStateException("Session is null or not active."))
        }
        val messageJson = websocketMessageDtoSerializer.serialize(message = message)
        // A null result from the serializer counts as an encoding failure.
        if (messageJson == null) {
            log {
                Event(
                    tag = logTag,
                    message = "Send failed: Failed to encode message: $message"
                )
            }
            return Result.failure(IllegalStateException("Failed to encode message: ${message}"))
        }
        log {
            Event(
                tag = logTag,
                message = "Sending message: $messageJson"
            )
        }

        val result = session.sendText(
            text = messageJson
        )
        result.onSuccess {
            log {
                Event(
                    tag = logTag,
                    message = "Send successful."
                )
            }
        }
        result.onFailure { exception ->
            log {
                Event(
                    tag = logTag,
                    message = "Send failed.",
                    thrownException = exception
                )
            }
        }
        // Returned unchanged, so the caller gets the same success or exception that sendText
        // produced.
        return result
    }
}
