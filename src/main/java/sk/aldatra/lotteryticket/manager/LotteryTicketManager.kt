/*
 * Declares the contract for a lottery ticket workflow. Callers start validation of an input value
 * or redemption of a request, observe progress through the state flow, and can call resetState.
 * Each phase (Validation, Verification, Redeem) has an in-progress object and a result that
 * carries either data or a failure message.
 */
package sk.aldatra.lotteryticket.manager

import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRequest
import sk.aldatra.lotteryticket.model.LotteryTicketRedeemData
import sk.aldatra.lotteryticket.model.LotteryTicketVerificationData

interface LotteryTicketManager {
    /**
     * State is a plain interface rather than a sealed one, so a when over it, as in observeFlow,
     * does not have to cover every state.
     */
    interface State {
        object Pending : State

        interface Validation : State {
            object Validating : Validation

            interface Validated : Validation {
                object Success : Validated
                object Failure : Validated
            }
        }

        interface Verification : State {
            object Verifying : Verification

            interface Verified : Verification {
                data class Success(val data: LotteryTicketVerificationData) : Verified
                /**
                 * observeFlow shows this message to the user in a dialog.
                 */
                data class Failure(val message: String) : Verified
            }
        }

        interface Redeem : State {
            object Redeeming : Redeem

            interface Redeemed : Redeem {
                data class Success(val data: LotteryTicketRedeemData) : Redeemed
                data class Failure(val message: String) : Redeemed
            }
        }
    }

    fun processLotteryTicketValidation(inputValue: String)

    fun processLotteryTicketRedeem(lotteryTicketRequest: LotteryTicketRequest)

    fun resetState()

    /**
     * A StateFlow always holds a current value, and each new collector receives the latest state
     * first.
     */
    val state: StateFlow<State>
}
