/*
 * Converts stored receipt lines into PLU closure records and merges duplicates. A line takes its
 * category from the parent product or from a product lookup by PLU. Its unit price switches to the
 * item value when a discount amount is set. Its amount is negated on RETURN and STORNO receipts.
 */
package com.zallador.a3pos.closures.plu

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.plu.model.PluClosureModel
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.utils.DBUtils
import java.math.BigDecimal

/**
 * Lines sharing PLU and price become a copy of the first one with the summed amount. For example,
 * amounts 1 and 3 and a returned -1 give 3. One PLU sold at two prices stays as two records.
 */
internal fun List<PluClosureModel>.sumSamePlus() = groupBy { Pair(it.plu, it.price) }
    .values.map { it.reduce { acc, pluClosureModel -> acc.copy(amount = acc.amount.add(pluClosureModel.amount)) } }

internal fun List<ReceiptProduct>.toPluClosureModelList(context: Context): List<PluClosureModel> {
    return map { it.toPluClosureModel(context) }.sortedBy { it.plu }
}

private fun ReceiptProduct.toPluClosureModel(context: Context): PluClosureModel {
    val categoryProduct = parentProduct ?: DBUtils.getProductByArticleNumber(context, plu)
    return PluClosureModel(
        category = categoryProduct?.category?.name ?: context.getString(R.string.without_group),
        plu = plu,
        price = if (this.amountDiscount > BigDecimal.ZERO) BigDecimal(this.itemValue) else this.price,
        name = this.name,
        amount = this.receipt.let { receipt ->
            if (receipt.shouldBeNegated()) {
                amount.negate()
            } else {
                amount
            }
        }
    )
}

// Receipt types 3 and 2 count their amounts negatively
private fun Receipt.shouldBeNegated() = (type == Receipt.RETURN || type == Receipt.STORNO)
