/*
 * Copies catalog Product data into new ReceiptProduct lines and helps switch a product between its
 * two VAT indices. The list converter and the receipt and dividing-document overloads all go
 * through the base converter. That converter builds a fresh ReceiptProduct, copies the fields and
 * looks up the VAT rate in the supplied list; the overload then attaches the owning document.
 * Further helpers compare a product with its database copy to toggle or report the VAT index it is
 * not using, and find a product by EAN, PLU and price.
 */
package com.zallador.a3pos.extensions

import com.zallador.a3pos.db.DividingDocument
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import sk.aldatra.database.receipt.domain.model.Vat

/**
 * Gives one new ReceiptProduct per product, in list order, and every line points to the same
 * receipt.
 */
fun List<Product>.convertToReceiptProducts(receipt: Receipt, validVatList: List<Vat>) = map {
    it.convertToReceiptProduct(receipt, validVatList)
}

fun Product.convertToReceiptProduct(receipt: Receipt, validVatList: List<Vat>): ReceiptProduct {
    val receiptProduct = convertToReceiptProduct(validVatList)

    receiptProduct.receipt = receipt

    return receiptProduct
}

/**
 * Same as the receipt overload, but the line is attached to a dividing document instead of a
 * receipt.
 */
fun Product.convertToReceiptProduct(dividingDocument: DividingDocument, validVatList: List<Vat>): ReceiptProduct {
    val receiptProduct = convertToReceiptProduct(validVatList)

    receiptProduct.dividingDocument = dividingDocument

    return receiptProduct
}

fun Product.convertToReceiptProduct(validVatList: List<Vat>): ReceiptProduct {
    val receiptProduct = ReceiptProduct()

    receiptProduct.productId = id
    receiptProduct.name = name
    receiptProduct.shortName = shortName
    receiptProduct.discount = discount
    receiptProduct.amountDiscount = amountDiscount
    receiptProduct.price = price
    receiptProduct.vatIndex = vatIndex
    receiptProduct.vatIndex2 = vatIndex2
    // Only the first VAT whose index equals vatIndex supplies the rate. If none matches or its
    // rate is null, vatRate keeps its default. vatIndex2 gets no rate here.
    validVatList.firstOrNull { it.index == vatIndex }?.rate?.let {
        receiptProduct.vatRate = it
    }
    receiptProduct.amount = amount
    receiptProduct.plu = plu
    receiptProduct.ean = ean
    receiptProduct.unit = unit
    receiptProduct.isNetto = isNetto
    receiptProduct.isNewlyAdded = isNewlyAdded
    receiptProduct.isNotPrint = isNotPrint
    receiptProduct.note = note
    receiptProduct.txt1 = txt1
    receiptProduct.txt2 = txt2
    receiptProduct.txt3 = txt3
    receiptProduct.externalID = externalID
    receiptProduct.stockID = stockID
    receiptProduct.stockPluNumber = stockPluNumber
    receiptProduct.parentProduct = parentProduct
    receiptProduct.setProductInstanceUid = productInstanceUid
    receiptProduct.shortPluNumber = shortPluNumber
    // A null printOrderEnabled becomes false.
    receiptProduct.printOrderEnabled = printOrderEnabled == true
    receiptProduct.printOrderPrinterId = printOrderPrinterId
    receiptProduct.reference = reference
    receiptProduct.articleType = articleType
    receiptProduct.isRequiresSn = isRequiresSn
    receiptProduct.serialNumberMask = serialNumberMask
    receiptProduct.pheValue = pheValue
    receiptProduct.externalUid = externalUid
    receiptProduct.textCodeList1Id = textCodeList1Id
    receiptProduct.serializedNotes = serializedNotes

    // A null barcodeMatchCode leaves the new line's default unchanged instead of overwriting it.
    barcodeMatchCode?.let {
        receiptProduct.barcodeMatchCode = it
    }

    // Hidden state is computed once from the source product at conversion time.
    receiptProduct.isHiddenProduct = shouldBeHiddenOnView()

    return receiptProduct
}

/**
 * Finds the VAT that matches one of the database product's two indices but not this product's
 * current index, giving the alternative rate. For example, database indices 1 and 2 with
 * this.vatIndex 1 select VAT 2, so rate 20.0 gives "20". toInt drops any fraction, and with no
 * match the result is the string "null".
 */
fun Product.getNotActiveVatRate(productFromDatabase: Product, vats: List<Vat>): String = vats.find {
    (it.index == productFromDatabase.vatIndex ||
            it.index == productFromDatabase.vatIndex2) &&
            it.index != this.vatIndex
}?.rate?.toInt().toString()

/**
 * Toggles the index. For example, with database indices 1/2, current 1 becomes 2 and current 2
 * becomes 1. With 1/null, the index stays 1.
 */
fun Product.switchVatIndex(productFromDatabase: Product) {
    val vatIndex2FromDbProduct = productFromDatabase.vatIndex2

    var newVatIndex = productFromDatabase.vatIndex
    if (this.vatIndex == newVatIndex && vatIndex2FromDbProduct != null) {
        newVatIndex = vatIndex2FromDbProduct
    }

    this.vatIndex = newVatIndex
}

/**
 * Returns the first product where all three values are equal by ==, so two null EANs count as
 * equal. Returns null if none matches.
 */
fun List<Product>.findProductByEanPluPrice(product: Product) = find {
    it.ean == product.ean &&
            it.plu == product.plu &&
            it.price == product.price
}
