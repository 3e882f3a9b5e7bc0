package com.zallador.a3pos.closures.coinage

import com.zallador.a3pos.fragments.model.CoinageItem
import java.text.DecimalFormat

private val countFormat = DecimalFormat("0")

/**
 * Trailing zeros are dropped: 0.5 prints "0.5" and 2.0 prints "2".
 */
private val valueFormat = DecimalFormat("0.##")

private val sumFormat = DecimalFormat("0.00")

fun mapToCoinageData(coinageData: List<CoinageItem>): Pair<List<FormattedCoinageItemData>, String> {
    // Only items whose sum is exactly 0.0 are dropped, from both the lines and the total.
    val filteredData = coinageData.filter { it.getSum() != 0.0 }
    return filteredData.map { item ->
        FormattedCoinageItemData(
            count = countFormat.format(item.getCount()),
            value = valueFormat.format(item.value),
            sum = sumFormat.format(item.getSum()),
        )
    } to
            sumFormat.format(filteredData.sumOf { item -> item.getSum() })
}
