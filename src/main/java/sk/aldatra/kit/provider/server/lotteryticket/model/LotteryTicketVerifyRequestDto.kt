/*
 * Holds the device and ticket identifiers sent to verify a lottery ticket.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes each JSON key, so renaming properties keeps the wire format.
 */
@Serializable
data class LotteryTicketVerifyRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String,
    @SerialName("LotteryTicketType")
    @Serializable(with = LotteryTicketTypeDtoSerializer::class)
    val lotteryTicketType: LotteryTicketTypeDto,
    @SerialName("LotteryTicketId")
    val lotteryTicketId: String,
)
