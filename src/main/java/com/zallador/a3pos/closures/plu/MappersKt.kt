/*
 * Turns PLU records already grouped by category into printable text rows. Each category yields a
 * header with its summed quantity and summed line value, plus one body row per record with unit
 * price, line value, name and quantity. Money is rounded to two decimals half-up and followed by
 * the currency string, while quantities are printed unrounded. The result is a mutableMapOf map,
 * which keeps insertion order, so categories come out in the sorted key order of the input.
 */
package com.zallador.a3pos.closures.plu

import com.zallador.a3pos.closures.plu.model.PluClosureDataBody
import com.zallador.a3pos.closures.plu.model.PluClosureDataHeader
import com.zallador.a3pos.closures.plu.model.PluClosureModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.SortedMap

fun mapToPluClosureData(
    pluClosureSortedData: SortedMap<String, List<PluClosureModel>>,
    currency: String
): Map<PluClosureDataHeader, List<PluClosureDataBody>> {
    val pluClosureList = mutableMapOf<PluClosureDataHeader, List<PluClosureDataBody>>()

    pluClosureSortedData.forEach {
        val categoryName = it.key
        val categoryValue = it.value
        // Line value is amount times unit price, so records with negated amounts lower the
        // category total.
        val totalCategoryPrice =
            categoryValue.fold(BigDecimal.valueOf(0)) { acc, n -> acc.add(n.amount.multiply(n.price)) }
        val totalPriceText = getPriceText(totalCategoryPrice, currency)
        val categoryAmount =
            categoryValue.fold(BigDecimal.valueOf(0)) { acc, n -> acc.add(n.amount) }
        val categoryAmountText = categoryAmount.toPlainString()

        val headerData = PluClosureDataHeader(
            categoryName,
            categoryAmountText,
            totalPriceText
        )

        val bodyDataList = categoryValue.map {
            val pluText = "${it.plu} [${getPriceText(it.price, currency)}]"
            val totalPluPrice = it.amount.multiply(it.price)
            PluClosureDataBody(
                pluText,
                getPriceText(totalPluPrice, currency),
                it.name,
                it.amount.toPlainString()
            )
        }
        pluClosureList[headerData] = bodyDataList
    }

    return pluClosureList
}

/**
 * Example: 1.005 becomes "1.01" and 3 becomes "3.00", each followed by a space and the currency
 * text.
 */
private fun getPriceText(price: BigDecimal, currency: String): String {
    return "${price.setScale(2, RoundingMode.HALF_UP).toPlainString()} $currency"
}
