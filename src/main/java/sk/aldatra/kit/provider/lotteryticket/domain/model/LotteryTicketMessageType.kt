/*
 * Lists the three lottery ticket message kinds: none, information and dialog.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

enum class LotteryTicketMessageType {
    NONE,
    INFORMATION,
    DIALOG,
}
