/*
 * Connects the websocket host to the mobile waiter repository. A single collector reads every
 * incoming message, deserializes it into a request and routes it by request type. One-shot
 * requests are handled by a handler that calls the repository and replies once. A subscription
 * request starts a long-running per-device collector that pushes every open-tabs update to that
 * device. start must run before anything is handled, and stop cancels the collector and every
 * subscription; each reply carries the id of its request so the client can match it.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseResultDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseTypeDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterRequestTypeDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSingleRequestDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSubscriptionRequestDto
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterHostRepository
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class MobileWaiterHostMessageHandler(
    private val mobileWaiterHostRepository: MobileWaiterHostRepository,
    private val websocketHostRepository: WebsocketHostRepository,
    private val mobileWaiterDtoSerializer: MobileWaiterDtoSerializer,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Created on first use, so nothing is built until the first log call.
     */
    private val log by lazy { Logging("MobileWaiterHostMessageHandler") }
    /**
     * Holds the incoming-message collector; it is null before start and after stop, and start uses
     * it to detect a collector that is already running.
     */
    private var messageHandlerJob: Job? = null
    /**
     * Maps a sender id to that device's open-tabs subscription. The concurrent map matters because
     * the collector writes entries on the IO dispatcher while stop can be called from another
     * thread.
     */
    private val subscriptionJobs = ConcurrentHashMap<String, Job>()

    fun start() {
        // A second collector would handle, and answer, every message twice. A job that has
        // completed or been cancelled is not active, so start launches a new collector in that
        // case.
        if (messageHandlerJob?.isActive == true) {
            log { Event.Info.Verbose("Handler is already running.") }
            return
        }

        // The scope is created here and is not tied to the caller's lifecycle, so only stop
        // cancels this collector.
        messageHandlerJob = CoroutineScope(ioDispatcher).launch {
            // Handlers run one after another inside collect, so a slow repository call delays
            // every later message from every device.
            websocketHostRepository.receivedMessage.collect { message ->
                val req = mobileWaiterDtoSerializer.deserializeRequest(
                    message = message.data
                ) ?: return@collect

                // The sender id is both the repository's device key and the reply destination. A
                // message the serializer cannot parse has already been dropped above without any
                // reply.
                val deviceIdentifier = message.senderId
                log { Event.Info.Verbose("Received message: $req from $deviceIdentifier") }

                when (req) {
                    is MobileWaiterSingleRequestDto -> when (val requestType = req.requestType) {
                        MobileWaiterRequestTypeDto.SingleRequest.GetOpenTabs -> {
                            handleGetOpenTabs(
                                requestId = req.id,
                                deviceIdentifier = deviceIdentifier,
                            )
                        }
                        is MobileWaiterRequestTypeDto.SingleRequest.GetFullBill -> {
                            handleGetFullBill(
                                requestId = req.id,
                                deviceIdentifier = deviceIdentifier,
                                billId = requestType.billId
                            )
                        }
                        is MobileWaiterRequestTypeDto.SingleRequest.ParkFullBill -> {
                            handleParkFullBill(
                                requestId = req.id,
                                deviceIdentifier = deviceIdentifier,
                                fullBill = requestType.fullBill
                            )
                        }
                        is MobileWaiterRequestTypeDto.SingleRequest.SetFullBillAsPaid -> {
                            handleSetFullBillAsPaid(
                                requestId = req.id,
                                deviceIdentifier = deviceIdentifier,
                                fullBill = requestType.fullBill
                            )
                        }
                        is MobileWaiterRequestTypeDto.SingleRequest.DeleteBill -> {
                            handleDeleteBill(
                                requestId = req.id,
                                deviceIdentifier = deviceIdentifier,
                                billId = requestType.billId
                            )
                        }
                    }
                    is MobileWaiterSubscriptionRequestDto -> when (req.requestType) {
                        // This handler only launches a coroutine and returns, so the collector
                        // moves on to the next message at once.
                        MobileWaiterRequestTypeDto.Subscription.OpenTabs -> {
                            handleSubscribeToOpenTabs(
                                requestId = req.id,
                                deviceIdentifier = deviceIdentifier,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * With nothing started, the null-safe cancel and the empty map leave nothing to do. After
     * stop, start launches a fresh collector.
     */
    fun stop() {
        messageHandlerJob?.cancel()
        messageHandlerJob = null
        subscriptionJobs.values.forEach { it.cancel() }
        subscriptionJobs.clear()
    }

    /**
     * A null result from the repository becomes a Failure with a fixed message, and a non-null
     * list becomes a Success wrapping it. Either way exactly one reply goes back to the requesting
     * device.
     */
    private suspend fun handleGetOpenTabs(requestId: String, deviceIdentifier: String) {
        val openTabs = mobileWaiterHostRepository.getOpenTabs(deviceIdentifier)
        val response = if (openTabs != null) {
            createSuccessResponse(
                requestId = requestId,
                responseType = MobileWaiterResponseTypeDto.GetOpenTabs(openTabs)
            )
        } else {
            createFailureResponse(
                requestId = requestId,
                errorMessage = "Failed to get open tabs."
            )
        }
        log { Event.Info.Verbose("Sending open tabs: ($response) to client $deviceIdentifier.") }
        sendMessageToClient(deviceIdentifier, response)
    }

    /**
     * Follows the same null-means-failure pattern as the open-tabs request, looked up by device
     * and bill id.
     */
    private suspend fun handleGetFullBill(
        requestId: String,
        deviceIdentifier: String,
        billId: String
    ) {
        val fullBill = mobileWaiterHostRepository.getFullBill(deviceIdentifier, billId)
        val response = if (fullBill != null) {
            createSuccessResponse(
                requestId = requestId,
                responseType = MobileWaiterResponseTypeDto.GetFullBill(fullBill)
            )
        } else {
            createFailureResponse(
                requestId = requestId,
                errorMessage = "Failed to get full bill."
            )
        }
        log { Event.Info.Verbose("Sending full bill: ($response) to client $deviceIdentifier.") }
        sendMessageToClient(deviceIdentifier, response)
    }

    private suspend fun handleParkFullBill(
        requestId: String,
        deviceIdentifier: String,
        fullBill: FullBillDto,
    ) {
        // The reply is always a Success. Whatever parkFullBill returns is carried inside the
        // payload, so the client has to read the outcome from the payload rather than from the
        // result type.
        val result = mobileWaiterHostRepository.parkFullBill(deviceIdentifier, fullBill)
        log { Event.Info.Verbose("Bill ${fullBill.bill.id} parked: $result") }
        val response = createSuccessResponse(
            requestId = requestId,
            responseType = MobileWaiterResponseTypeDto.ParkFullBill(result)
        )
        sendMessageToClient(deviceIdentifier, response)
    }

    private suspend fun handleSetFullBillAsPaid(
        requestId: String,
        deviceIdentifier: String,
        fullBill: FullBillDto,
    ) {
        // Once this call returns, the reply payload is the constant true; nothing returned by the
        // repository is checked.
        mobileWaiterHostRepository.setFullBillAsPaid(deviceIdentifier, fullBill)
        log { Event.Info.Verbose("Bill ${fullBill.bill.id} set as paid.") }
        val response = createSuccessResponse(
            requestId = requestId,
            responseType = MobileWaiterResponseTypeDto.SetFullBillAsPaid(true)
        )
        sendMessageToClient(deviceIdentifier, response)
    }

    private suspend fun handleDeleteBill(
        requestId: String,
        deviceIdentifier: String,
        billId: String,
    ) {
        // As with parking, the repository's result is forwarded as the payload of a Success reply.
        val result = mobileWaiterHostRepository.deleteBill(deviceIdentifier, billId)
        log { Event.Info.Verbose("Delete bill with id $billId - result $result.") }
        val response = createSuccessResponse(
            requestId = requestId,
            responseType = MobileWaiterResponseTypeDto.DeleteBill(result)
        )
        sendMessageToClient(deviceIdentifier, response)
    }

    private fun handleSubscribeToOpenTabs(requestId: String, deviceIdentifier: String) {
        // FIXME: Nested launches prone to errors
        subscriptionJobs.remove(deviceIdentifier)?.cancel()
        // The previous subscription of the same device is cancelled above, so a repeated subscribe
        // replaces the stream instead of sending duplicate updates. This job runs on
        // Dispatchers.IO in its own scope, not as a child of messageHandlerJob, so cancelling the
        // collector alone would not stop it.
        subscriptionJobs[deviceIdentifier] = CoroutineScope(Dispatchers.IO).launch {
            // Every emission of the flow is sent as a GetOpenTabs Success under the original
            // request id. The client therefore receives a whole stream of replies tied to its one
            // subscribe request.
            mobileWaiterHostRepository.getOpenTabs().collect { openTabs ->
                log { Event.Info.Verbose("Sending open tabs: ($openTabs) to client $deviceIdentifier.") }
                val response = createSuccessResponse(
                    requestId = requestId,
                    responseType = MobileWaiterResponseTypeDto.GetOpenTabs(openTabs)
                )
                sendMessageToClient(
                    deviceIdentifier = deviceIdentifier,
                    response = response
                )
            }
        }
    }

    /**
     * Only wraps the payload; the request id is echoed unchanged so the client can pair the reply
     * with its request.
     */
    private fun createSuccessResponse(
        requestId: String,
        responseType: MobileWaiterResponseTypeDto
    ): MobileWaiterResponseDto = MobileWaiterResponseDto(
            requestId = requestId,
            result = MobileWaiterResponseResultDto.Success(responseType = responseType)
        )

    /**
     * Carries just a text message, with no payload, under the same request id.
     */
    private fun createFailureResponse(
        requestId: String,
        errorMessage: String
    ): MobileWaiterResponseDto = MobileWaiterResponseDto(
        requestId = requestId,
        result = MobileWaiterResponseResultDto.Failure(errorMessage = errorMessage)
    )

    /**
     * If serializeResponse returns null, nothing is sent and nothing is logged, so the client
     * never gets a reply to that request.
     */
    private fun sendMessageToClient(
        deviceIdentifier: String,
        response: MobileWaiterResponseDto
    ) {
        mobileWaiterDtoSerializer.serializeResponse(
            message = response
        )?.let { serializedResponse ->
            websocketHostRepository.sendMessageToClient(
                destinationClientId = deviceIdentifier,
                message = serializedResponse
            )
        }
    }
}
