/*
 * Pairs a lottery ticket operation with its list of products in one immutable value.
 */
package sk.aldatra.lotteryticket.model

import com.zallador.a3pos.db.Product
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketOperation

data class LotteryTicketRedeemData(
    val operation: LotteryTicketOperation,
    val productList: List<Product>
)
