/*
 * Takes a scanned lottery ticket code through validation, verification and redemption, and
 * publishes each step as a value on one shared state flow. processLotteryTicketValidation matches
 * the code against the barcode definitions from BarcodesManager. If one matches, it verifies the
 * ticket through the repository and turns the response status and any server message into a
 * verified state. processLotteryTicketRedeem only goes ahead from a verified success state,
 * switches to Redeeming and maps the redeem flow to a redeemed state. The message kept from
 * verification is the preferred text for a later redemption failure.
 */
package sk.aldatra.lotteryticket.manager

import android.content.Context
import com.zallador.a3pos.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.kit.provider.lotteryticket.domain.LotteryTicketRepository
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessage
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessageType
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRedeemResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRequest
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketStatus
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketValidationModel
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketVerifyResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.ValidationStatus
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.lotteryticket.toLotteryTicketRedeemData
import sk.aldatra.lotteryticket.toLotteryTicketType
import sk.aldatra.lotteryticket.toLotteryTicketVerificationData

class LotteryTicketManagerImpl(
    private val context: Context,
    private val barcodesManager: BarcodesManager,
    private val lotteryTicketRepository: LotteryTicketRepository
) : LotteryTicketManager {

    /**
     * Set on every successful verification response, and cleared when its message type is NONE.
     * resetState leaves it as it is, so it keeps its value until the next verification success.
     */
    internal var message: LotteryTicketMessage? = null

    private val log by lazy { Logging(LotteryTicketManagerImpl::class.java.simpleName) }

    /**
     * Exposed read-only but created mutable; setState and the compare-and-set in redemption write
     * to it through asMutable. It starts at Pending.
     */
    override val state: StateFlow<LotteryTicketManager.State> =
        MutableStateFlow<LotteryTicketManager.State>(LotteryTicketManager.State.Pending)

    /**
     * Validating is set on the caller's thread before the coroutine starts. Each call launches its
     * own coroutine in a new IO scope that nothing keeps or cancels.
     */
    override fun processLotteryTicketValidation(inputValue: String) {
        setState(LotteryTicketManager.State.Validation.Validating)
        CoroutineScope(Dispatchers.IO).launch {
            // Validating stays published for at least 300 ms before the barcode definitions are
            // read.
            delay(300)
            val barcodes = barcodesManager.getBarcodes()
            if (barcodes.isNotEmpty()) {
                // Takes the first definition whose mask and prefix the repository accepts for this
                // input. When several match, the order returned by getBarcodes decides the ticket
                // type.
                val validBarcode = barcodes.firstOrNull {
                    validateTicket(
                        LotteryTicketValidationModel(
                            mask = it.mask,
                            prefix = it.prefix,
                            eanCode = inputValue)
                    ) == ValidationStatus.Valid
                }
                if (validBarcode != null) {
                    setState(LotteryTicketManager.State.Validation.Validated.Success)
                    val lotteryTicketRequest = LotteryTicketRequest(
                        type = validBarcode.type.toLotteryTicketType(),
                        identificationCode = inputValue
                    )
                    // Collected inside the same coroutine: Loading maps to Verifying, and Success
                    // or Failure map to a verified state.
                    startVerificationProcess(lotteryTicketRequest).collect { resource ->
                        if (resource is Resource.Loading) {
                            setState(LotteryTicketManager.State.Verification.Verifying)
                        } else if (resource is Resource.Success) {
                            // Replaced on every success, so a NONE response wipes the text of an
                            // earlier ticket.
                            message = when (resource.data.messageType) {
                                LotteryTicketMessageType.NONE -> null
                                LotteryTicketMessageType.INFORMATION, LotteryTicketMessageType.DIALOG -> {
                                    resource.data.message
                                }
                            }
                            // Each rejected status prefers the server's text and falls back to a
                            // local string. For example, PAID_OUT with message type NONE leaves
                            // message null, so the already-paid-out string is shown.
                            when (resource.data.status) {
                                LotteryTicketStatus.UNKNOWN -> setState(
                                    LotteryTicketManager.State.Verification.Verified.Failure(
                                        message?.text
                                            ?: context.getString(R.string.the_lottery_ticket_verification_failed)
                                    )
                                )
                                LotteryTicketStatus.PAID_OUT -> setState(
                                    LotteryTicketManager.State.Verification.Verified.Failure(
                                        message?.text
                                            ?: context.getString(R.string.lottery_ticket_has_been_already_paid_out)
                                    )
                                )
                                LotteryTicketStatus.INVALID -> setState(
                                    LotteryTicketManager.State.Verification.Verified.Failure(
                                        message?.text
                                            ?: context.getString(R.string.lottery_ticket_is_not_valid)
                                    )
                                )
                                // A ticket above the limit still counts as verified and can be
                                // redeemed.
                                LotteryTicketStatus.VALID, LotteryTicketStatus.VALID_ABOVE_LIMIT -> setState(
                                    LotteryTicketManager.State.Verification.Verified.Success(
                                        resource.data.toLotteryTicketVerificationData(context)
                                    )
                                )
                            }
                        } else if (resource is Resource.Failure) {
                            // A repository failure always shows the generic text and ignores any
                            // kept message.
                            setState(
                                LotteryTicketManager.State.Verification.Verified.Failure(
                                    context.getString(R.string.the_lottery_ticket_verification_failed)
                                )
                            )
                        }
                    }
                } else {
                    // No definition matched the input. This gives the same state as an empty
                    // definition list below.
                    setState(LotteryTicketManager.State.Validation.Validated.Failure)
                }
            } else {
                setState(LotteryTicketManager.State.Validation.Validated.Failure)
            }
        }
    }

    override fun processLotteryTicketRedeem(lotteryTicketRequest: LotteryTicketRequest) {
        try {
            val verified = state.value
            // A repeated call (e.g. a double tap) finds Redeeming already set by the first one, or
            // loses the compare-and-set to it, and is ignored.
            if (verified is LotteryTicketManager.State.Redeem.Redeeming) return
            // A failed check throws IllegalStateException, which the catch below turns into a
            // failure state.
            check(verified is LotteryTicketManager.State.Verification.Verified.Success) {
                "Lottery ticket must be verified first."
            }
            // compareAndSet compares by equality. If another call changed the state after it was
            // read, this call returns without launching a redemption.
            if (!state.asMutable().compareAndSet(verified, LotteryTicketManager.State.Redeem.Redeeming)) return
            CoroutineScope(Dispatchers.IO).launch {
                // Only the state change above is guarded; once launched, the redemption runs to
                // completion even if resetState is called meanwhile.
                startRedeemProcess(lotteryTicketRequest).collect { resource ->
                    if (resource is Resource.Loading) {
                        setState(LotteryTicketManager.State.Redeem.Redeeming)
                    } else if (resource is Resource.Success) {
                        setState(
                            LotteryTicketManager.State.Redeem.Redeemed.Success(
                                resource.data.toLotteryTicketRedeemData(context)
                            )
                        )
                    } else if (resource is Resource.Failure) {
                        // Prefers the message kept from verification over the generic redemption
                        // failure text.
                        setState(
                            LotteryTicketManager.State.Redeem.Redeemed.Failure(
                                message?.text
                                    ?: context.getString(R.string.the_lottery_ticket_redemption_failed)
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Only covers the synchronous part (the state checks and the launch); exceptions
            // thrown inside the coroutine are not caught here.
            log { Event.Error.Verbose(e, "Lottery ticket redemption failed.") }
            // A rejected redeem request is published as a verification failure, not as
            // Redeemed.Failure.
            setState(
                LotteryTicketManager.State.Verification.Verified.Failure(
                    message?.text
                        ?: context.getString(R.string.the_lottery_ticket_redemption_failed)
                )
            )
        }
    }

    private fun validateTicket(validationModel: LotteryTicketValidationModel): ValidationStatus {
        return lotteryTicketRepository.validate(validationModel)
    }

    private fun startVerificationProcess(
        lotteryTicketRequest: LotteryTicketRequest
    ): Flow<Resource<LotteryTicketVerifyResponse, FailureType>> = flow {
        // Only the success item is emitted here. Any Loading or Failure items the collectors
        // handle can only come from then, which receives this flow collector.
        lotteryTicketRepository.verify(lotteryTicketRequest).then(this) { lotteryTicketVerifyResponse ->
            emit(Resource.Success(lotteryTicketVerifyResponse))
        }
    }

    private fun startRedeemProcess(
        lotteryTicketRequest: LotteryTicketRequest
    ): Flow<Resource<LotteryTicketRedeemResponse, FailureType>> = flow {
        lotteryTicketRepository.redeem(lotteryTicketRequest).then(this) { lotteryTicketRedeemResponse ->
            emit(Resource.Success(lotteryTicketRedeemResponse))
        }
    }

    /**
     * Overwrites the state unconditionally, unlike the compare-and-set used when redemption
     * starts.
     */
    private fun setState(newState: LotteryTicketManager.State) {
        state.asMutable().value = newState
    }

    /**
     * Running coroutines are not cancelled, so one still in progress can replace Pending with its
     * own result later.
     */
    override fun resetState() {
        setState(LotteryTicketManager.State.Pending)
    }
}
