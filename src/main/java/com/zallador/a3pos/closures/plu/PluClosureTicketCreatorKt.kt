/*
 * Builds the printer command list for the PLU closure ticket. A title, the sales period and a
 * divider come first. Then each category from mapToPluClosureData gets a header line with its name
 * and total quantity, its total value on a line formatted by getTextFormatHeaderBoldRight, and a
 * divider, followed by two lines and a divider per PLU. A cashier line closes the ticket.
 * Categories print in the sorted key order of the input map.
 */
package com.zallador.a3pos.closures.plu

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.getClosureStringProvider
import com.zallador.a3pos.closures.plu.model.PluClosureModel
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.divisionLine
import com.zallador.a3pos.utils.oneColumnHeaderCenterLine
import com.zallador.a3pos.utils.oneColumnLine
import com.zallador.a3pos.utils.getTextFormatHeaderBoldRight
import com.zallador.a3pos.utils.twoColumnHeaderLine
import com.zallador.a3pos.utils.twoColumnLine
import java.util.Date
import java.util.Locale
import java.util.SortedMap
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.utils.toDateTimeWithoutSecondsText

fun createPluClosureNativePrintCommands(
    context: Context,
    cashierName: String,
    startDate: Date,
    endDate: Date,
    pluClosureSortedData: SortedMap<String, List<PluClosureModel>>,
): PrintCommands {
    val nativePrintCommandsData = PrintCommands.createPrintCommands()

    // The currency label comes from the string provider chosen by the stored environment flag.
    // Every price on the ticket uses this same currency text.
    val closureProvider = getClosureStringProvider(SPManager(context).isSKEnvironment)
    val currency = context.getString(closureProvider.currencyRes)

    nativePrintCommandsData.oneColumnHeaderCenterLine(
        context.getString(R.string.closures_plu).uppercase(Locale.getDefault())
    )
    nativePrintCommandsData.oneColumnLine(context.getString(R.string.from_sales_received))
    nativePrintCommandsData.twoColumnLine(
        context.getString(R.string.since), startDate.toDateTimeWithoutSecondsText()
    )
    nativePrintCommandsData.twoColumnLine(
        context.getString(R.string.till), endDate.toDateTimeWithoutSecondsText()
    )
    nativePrintCommandsData.divisionLine()

    mapToPluClosureData(pluClosureSortedData, currency).forEach {
        nativePrintCommandsData.twoColumnHeaderLine(
            it.key.categoryName, it.key.totalAmount
        )
        nativePrintCommandsData.oneColumnLine(
            it.key.totalSum,
            getTextFormatHeaderBoldRight()
        )
        nativePrintCommandsData.divisionLine()

        // Each PLU takes two rows. The first pairs the PLU code and unit price with the quantity,
        // and the second pairs the product name with the line value.
        it.value.forEach { pluData ->
            nativePrintCommandsData.twoColumnLine(pluData.pluText, pluData.amount)
            nativePrintCommandsData.twoColumnLine(pluData.name, pluData.totalPluPrice)
            nativePrintCommandsData.divisionLine()
        }
    }

    nativePrintCommandsData.twoColumnLine(context.getString(R.string.cashier), cashierName)

    return nativePrintCommandsData
}
