/*
 * Converts between barcode types and lottery ticket types, and turns verify and redeem responses
 * into lottery ticket data models. Each response item is matched to a Product in the local
 * database by article number. That product is then overwritten with the ticket's price, code,
 * name, tax index, unit and match code. Items with no matching product are dropped.
 */
package sk.aldatra.lotteryticket

import android.content.Context

import com.zallador.a3pos.db.Product
import com.zallador.a3pos.utils.DBUtils

import java.math.BigDecimal

import sk.aldatra.codelists.barcodes.model.Barcode
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketOperation
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRedeemResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketType
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketVerifyResponse
import sk.aldatra.lotteryticket.model.LotteryTicketRedeemData
import sk.aldatra.lotteryticket.model.LotteryTicketVerificationData

/**
 * The two mappings are inverses of each other, one to one in both directions.
 */
fun Barcode.Type.toLotteryTicketType() = when (this) {
    Barcode.Type.NIKE -> LotteryTicketType.NIKE_SK
    Barcode.Type.SAZKA -> LotteryTicketType.SAZKA_CZ
}

fun LotteryTicketType.toBarcodeType() = when (this) {
    LotteryTicketType.NIKE_SK -> Barcode.Type.NIKE
    LotteryTicketType.SAZKA_CZ -> Barcode.Type.SAZKA
}

private fun LotteryTicketVerifyResponse.toProductList(context: Context): List<Product> =
    items
        ?.mapNotNull { lotteryTicketResponse ->
            DBUtils.getProductByArticleNumber(context, lotteryTicketResponse.article)?.apply {
                isRequiresSn = true
                price = BigDecimal(prize)
                note = identificationCode
                // For payouts the item name is added after the product's stored name, so stored
                // "Ticket" and item "Win" give "Ticket - Win". Otherwise the item name replaces
                // the stored name.
                name = if (operation == LotteryTicketOperation.PAYOUT)
                    this.name + " - " + lotteryTicketResponse.name
                else
                    lotteryTicketResponse.name
                ean = lotteryTicketResponse.ean
                vatIndex = lotteryTicketResponse.vatId.toInt()
                // Keeps the product's current unit when the response's unit id is not found.
                unit = DBUtils.getUnitWithIdFromDB(context, lotteryTicketResponse.measureUnitId.toInt()) ?: unit
                if (operation == LotteryTicketOperation.PAYOUT)
                    reference = "výplata výhry"
                barcodeMatchCode = lotteryTicketResponse.matchCode
            }
        }
        ?: emptyList()

/**
 * Same mapping as the verify variant, applied to the redeem response's items.
 */
private fun LotteryTicketRedeemResponse.toProductList(context: Context): List<Product> =
    items
        ?.mapNotNull { lotteryTicketResponse ->
            DBUtils.getProductByArticleNumber(context, lotteryTicketResponse.article)?.apply {
                isRequiresSn = true
                price = BigDecimal(prize)
                note = identificationCode
                name = if (operation == LotteryTicketOperation.PAYOUT)
                    this.name + " - " + lotteryTicketResponse.name
                else
                    lotteryTicketResponse.name
                ean = lotteryTicketResponse.ean
                vatIndex = lotteryTicketResponse.vatId.toInt()
                unit = DBUtils.getUnitWithIdFromDB(context, lotteryTicketResponse.measureUnitId.toInt()) ?: unit
                if (operation == LotteryTicketOperation.PAYOUT)
                    reference = "výplata výhry"
                barcodeMatchCode = lotteryTicketResponse.matchCode
            }
        }
        ?: emptyList()

/**
 * Copies the response fields as they are and builds the product list from the same response.
 */
fun LotteryTicketVerifyResponse.toLotteryTicketVerificationData(context: Context) =
    LotteryTicketVerificationData(
        type = type,
        identificationCode = identificationCode,
        operation = operation,
        prize = prize,
        productList = toProductList(context),
        messageType = messageType,
        message = message
    )

fun LotteryTicketRedeemResponse.toLotteryTicketRedeemData(context: Context) =
    LotteryTicketRedeemData(
        operation = operation,
        productList = toProductList(context)
    )
