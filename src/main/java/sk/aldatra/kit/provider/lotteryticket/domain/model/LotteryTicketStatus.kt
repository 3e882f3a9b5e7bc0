/*
 * Lists the five states a ticket can report, starting with UNKNOWN.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

enum class LotteryTicketStatus {
    UNKNOWN,
    VALID,
    VALID_ABOVE_LIMIT,
    INVALID,
    PAID_OUT,
}
