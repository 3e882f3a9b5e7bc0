/*
 * Holds the mask, prefix and EAN code that validate receives.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

data class LotteryTicketValidationModel(val mask: String, val prefix: String, val eanCode: String)
