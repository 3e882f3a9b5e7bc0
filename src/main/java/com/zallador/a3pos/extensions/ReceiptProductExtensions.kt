/*
 * Turns a receipt line back into a Product. It starts from the catalog product stored under
 * productId when one is found, and from an empty Product otherwise. The line's values and the
 * given amount then overwrite its fields. A two-argument overload passes a null instance UID, and
 * a helper lists the PLUs of hidden lines.
 */
package com.zallador.a3pos.extensions

import android.content.Context
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.utils.DBUtils
import java.math.BigDecimal

@Suppress("DuplicatedCode")
fun ReceiptProduct.convertToProduct(
    context: Context,
    amount: BigDecimal,
    newSetProductInstanceUid: String? = null
): Product {
    // If productId is null or the lookup returns null, a blank Product is used, and fields not
    // copied below keep its defaults.
    val product: Product = productId?.let {
        DBUtils.getProductById(context, it)
    } ?: Product()

    product.name = name
    product.shortName = shortName
    product.discount = discount
    product.amountDiscount = amountDiscount
    product.price = price
    product.vatIndex = vatIndex
    product.vatIndex2 = vatIndex2
    product.amount = amount
    product.ean = ean
    product.plu = plu
    product.unit = unit
    product.isNetto = isNetto
    // Always set to true, whatever the line's own isNotPrint is.
    product.isNotPrint = true

    product.note = note
    product.txt1 = txt1
    product.txt2 = txt2
    product.txt3 = txt3
    product.printOrderEnabled = printOrderEnabled
    product.printOrderPrinterId = printOrderPrinterId
    product.externalID = externalID
    product.stockID = stockID
    product.stockPluNumber = stockPluNumber
    product.parentProduct = parentProduct
    // A supplied UID replaces the line's setProductInstanceUid; null keeps the line's value.
    product.productInstanceUid = newSetProductInstanceUid ?: setProductInstanceUid
    product.shortPluNumber = shortPluNumber
    product.reference = reference
    product.articleType = articleType
    product.isRequiresSn = isRequiresSn
    product.serialNumberMask = serialNumberMask
    product.pheValue = pheValue
    product.externalUid = externalUid
    product.textCodeList1Id = textCodeList1Id
    product.setSerializedNotes(serializedNotes)

    // A null barcodeMatchCode keeps the value from the loaded catalog product.
    barcodeMatchCode?.let {
        product.barcodeMatchCode = it
    }

    return product
}

/**
 * Keeps the list order and any duplicate PLUs.
 */
fun List<ReceiptProduct>.getHiddenProductsPLUs(): List<String> =
    this@getHiddenProductsPLUs.filter { it.isHiddenProduct }.map { it.plu }


/**
 * In Kotlin, a call with only context and amount resolves to this overload, because it needs no
 * default arguments. It delegates with a null UID.
 */
fun ReceiptProduct.convertToProduct(
    context: Context,
    amount: BigDecimal,
): Product = this@convertToProduct.convertToProduct(
        context = context,
        amount = amount,
        newSetProductInstanceUid = null
    )
