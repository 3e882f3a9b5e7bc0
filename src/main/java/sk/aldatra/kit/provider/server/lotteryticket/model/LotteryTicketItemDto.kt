/*
 * Holds one lottery ticket item in its serialized shape; vatId and measureUnitId must fit in a
 * Short.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable

@Serializable
data class LotteryTicketItemDto(
    val article: String,
    val name: String,
    val matchCode: String,
    val ean: String,
    val vatId: Short,
    val measureUnitId: Short,
)
