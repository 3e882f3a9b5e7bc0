/*
 * Lists the two ticket types that a request or response can name.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

enum class LotteryTicketType {
    NIKE_SK,
    SAZKA_CZ,
}
