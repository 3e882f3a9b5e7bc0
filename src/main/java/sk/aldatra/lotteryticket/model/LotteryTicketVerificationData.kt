/*
 * Holds a verified lottery ticket's type, identification code, operation, prize and products, plus
 * a required message type and an optional message.
 */
package sk.aldatra.lotteryticket.model

import com.zallador.a3pos.db.Product
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessage
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessageType
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketOperation
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketType

data class LotteryTicketVerificationData(
    val type: LotteryTicketType,
    val identificationCode: String,
    val operation: LotteryTicketOperation,
    val prize: Double,
    val productList: List<Product>,
    val messageType: LotteryTicketMessageType,
    val message: LotteryTicketMessage? = null
)
