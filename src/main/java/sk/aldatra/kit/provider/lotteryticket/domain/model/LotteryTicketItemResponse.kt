/*
 * Holds one item of a redeem response, with its VAT and measure-unit ids stored as Short.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

data class LotteryTicketItemResponse(
    val article: String,
    val name: String,
    val matchCode: String,
    val ean: String,
    val vatId: Short,
    val measureUnitId: Short,
)
