/*
 * Lays out a coinage ticket: the cashier, a currency heading between division lines, one row per
 * denomination, and the total in a header-style line. The currency label depends on the SK
 * environment flag read through a new SPManager.
 */
package com.zallador.a3pos.closures.coinage

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.getClosureStringProvider
import com.zallador.a3pos.fragments.model.CoinageItem
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.divisionLine
import com.zallador.a3pos.utils.oneColumnLine
import com.zallador.a3pos.utils.twoColumnHeaderLine
import com.zallador.a3pos.utils.twoColumnLine
import sk.aldatra.printing.printing.models.PrintCommands

fun createCoinageNativePrintCommands(
    context: Context,
    cashierName: String,
    coinageData: List<CoinageItem>,
): PrintCommands {
    val printCommands = PrintCommands.createPrintCommands()

    val spManager = SPManager(context)
    val currency = context.getString(getClosureStringProvider(spManager.isSKEnvironment()).currencyRes)

    printCommands.twoColumnLine(context.getString(R.string.cashier), cashierName)

    printCommands.divisionLine()
    printCommands.oneColumnLine(context.getString(R.string.cash_in_currency, currency))
    printCommands.divisionLine()

    // mapToCoinageData returns the formatted rows together with the total that is printed last.
    val (formattedData, sum) = mapToCoinageData(coinageData)
    formattedData
        .forEach {
            // A row with count "3" and value "2.00" prints "3 * 2.00" on the left and its sum on
            // the right.
            printCommands.twoColumnLine("${it.count} * ${it.value}", it.sum)
        }

    printCommands.divisionLine()
    printCommands.twoColumnHeaderLine(context.getString(R.string.coinage_sum), sum)

    return printCommands
}
