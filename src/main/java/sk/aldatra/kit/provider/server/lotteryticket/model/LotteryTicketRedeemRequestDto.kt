/*
 * Holds the device and ticket fields of a lottery ticket redeem request, serialized under the
 * capitalized SerialName keys.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LotteryTicketRedeemRequestDto(

    @SerialName(value = "DeviceType")
    val deviceType: String,
    @SerialName(value = "SerialNumber")
    val serialNumber: String,
    @SerialName(value = "LotteryTicketType")
    val lotteryTicketType: LotteryTicketTypeDto,
    @SerialName(value = "LotteryTicketId")
    val lotteryTicketId: String,
)
