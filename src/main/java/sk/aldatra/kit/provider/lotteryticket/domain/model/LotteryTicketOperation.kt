/*
 * Lists the three operations a redeem response can report: payout, sale and cancel.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

enum class LotteryTicketOperation {
    PAYOUT,
    SALE,
    CANCEL,
}
