/*
 * Maps lottery ticket server DTOs into domain response models, and maps the ticket type enum in
 * both directions. Verify and redeem payloads share the same field mapping: each nested enum goes
 * through its own exhaustive when, and each item list is converted element by element. Only the
 * verify mapping carries the message type and message. The JvmName annotation fixes the generated
 * Java facade class name to ExtensionsKt instead of the default derived from the file name.
 */
@file:JvmName("ExtensionsKt")

package sk.aldatra.kit.provider.lotteryticket.data

import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketItemResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessage
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessageType
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketOperation
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRedeemResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketStatus
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketType
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketVerifyResponse
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketItemDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketMessageTypeDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketOperationDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketRedeemDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketStatusDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketTypeDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketVerifyDto

/**
 * A null items list stays null rather than becoming empty, and a null message stays null; a
 * present message is rebuilt from its title and text only.
 */
internal fun LotteryTicketVerifyDto.toLotteryTicketVerifyResponse() =
    LotteryTicketVerifyResponse(
        type = lotteryTicketType.toLotteryTicketType(),
        identificationCode = lotteryTicketId,
        status = status.toLotteryTicketStatus(),
        operation = operation.toLotteryTicketOperation(),
        prize = prize,
        items = items?.map { it.toLotteryTicketItemResponse() },
        messageType = messageType.toLotteryTicketMessageType(),
        message = message?.let { LotteryTicketMessage(it.title, it.text) }
    )

/**
 * Same mapping as the verify response minus the message fields; a null item list again passes
 * through as null.
 */
internal fun LotteryTicketRedeemDto.toLotteryTicketRedeemResponse() =
    LotteryTicketRedeemResponse(
        type = lotteryTicketType.toLotteryTicketType(),
        identificationCode = lotteryTicketId,
        status = status.toLotteryTicketStatus(),
        operation = operation.toLotteryTicketOperation(),
        prize = prize,
        items = items?.map { it.toLotteryTicketItemResponse() },
    )

/**
 * Copies the six item fields across unchanged, with no conversion or defaulting.
 */
internal fun LotteryTicketItemDto.toLotteryTicketItemResponse() =
    LotteryTicketItemResponse(
        article = article,
        name = name,
        matchCode = matchCode,
        ean = ean,
        vatId = vatId,
        measureUnitId = measureUnitId,
    )

/**
 * The only domain-to-DTO mapping in this file, used when a ticket type must be sent to the server;
 * because the when is exhaustive with no else, adding an enum constant fails compilation until it
 * is mapped here.
 */
internal fun LotteryTicketType.toLotteryTicketTypeDto(): LotteryTicketTypeDto =
    when (this) {
        LotteryTicketType.NIKE_SK -> LotteryTicketTypeDto.NIKE_SK
        LotteryTicketType.SAZKA_CZ -> LotteryTicketTypeDto.SAZKA_CZ
    }

/**
 * Inverse of the function above; together the pair keeps both enums in one-to-one correspondence.
 */
internal fun LotteryTicketTypeDto.toLotteryTicketType(): LotteryTicketType =
    when (this) {
        LotteryTicketTypeDto.NIKE_SK -> LotteryTicketType.NIKE_SK
        LotteryTicketTypeDto.SAZKA_CZ -> LotteryTicketType.SAZKA_CZ
    }

/**
 * UNKNOWN is passed through as its own domain value rather than treated as an error.
 */
internal fun LotteryTicketStatusDto.toLotteryTicketStatus(): LotteryTicketStatus =
    when (this) {
        LotteryTicketStatusDto.UNKNOWN -> LotteryTicketStatus.UNKNOWN
        LotteryTicketStatusDto.VALID -> LotteryTicketStatus.VALID
        LotteryTicketStatusDto.VALID_ABOVE_LIMIT -> LotteryTicketStatus.VALID_ABOVE_LIMIT
        LotteryTicketStatusDto.INVALID -> LotteryTicketStatus.INVALID
        LotteryTicketStatusDto.PAID_OUT -> LotteryTicketStatus.PAID_OUT
    }

internal fun LotteryTicketOperationDto.toLotteryTicketOperation(): LotteryTicketOperation =
    when (this) {
        LotteryTicketOperationDto.PAYOUT -> LotteryTicketOperation.PAYOUT
        LotteryTicketOperationDto.SALE -> LotteryTicketOperation.SALE
        LotteryTicketOperationDto.CANCEL -> LotteryTicketOperation.CANCEL
    }

internal fun LotteryTicketMessageTypeDto.toLotteryTicketMessageType(): LotteryTicketMessageType =
    when (this) {
        LotteryTicketMessageTypeDto.NONE -> LotteryTicketMessageType.NONE
        LotteryTicketMessageTypeDto.INFORMATION -> LotteryTicketMessageType.INFORMATION
        LotteryTicketMessageTypeDto.DIALOG -> LotteryTicketMessageType.DIALOG
    }
