/*
 * Builds the printable terminal-closure ticket from a ClosureData snapshot: a title, then card
 * debit, card credit and tip amounts with their counts. exportClosure appends lines in a fixed
 * order to a fresh PrintCommands and returns it. The private extension overloads below resolve
 * string resources and apply formatting. The decimal format, string provider and header format are
 * set once at construction, so the SK environment check runs once per provider.
 */
package com.zallador.a3pos.closures

import android.content.Context
import androidx.annotation.StringRes
import com.zallador.a3pos.R
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.oneColumnLine
import com.zallador.a3pos.utils.twoColumnLine
import sk.aldatra.a3fiserver.utilities.PrintObjectTools
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.TextFormat
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class ExportTerminalClosurePrintCommandsProvider(
    private val context: Context,
    private val closureData: ClosureData,
    spManager: SPManager,
) {
    private val decimalFormat: DecimalFormat = getClosureDecimalFormat()
    private val stringProvider = getClosureStringProvider(spManager.isSKEnvironment())
    /**
     * Shared by both title variants, and the header is centred.
     */
    private val headerTextFormat: TextFormat = PrintObjectTools.buildTextFormat(22, true, PrintAlignment.CENTER, -2)

    fun exportClosure(): PrintCommands {
        val printCommands: PrintCommands = PrintCommands.createPrintCommands()

        // Z reports print the closure number under the title, while X reports print only the
        // title.
        if (closureData.isZReport) {
            printCommands.headerLine(stringProvider.zTerminalClosureTitleRes)
            // This call takes a plain String label, so the label keeps its resource casing, unlike
            // the uppercased labels below.
            printCommands.twoColumnLine(
                context.getString(R.string.zrep_zrep_number) + ": ",
                closureData.closureNumber.toString()
            )
        } else {
            printCommands.headerLine(stringProvider.xTerminalClosureTitleRes)
        }

        printCommands.oneColumnLine(R.string.zrep_pay_cards)
        printCommands.twoColumnLine(
            R.string.debits_amount,
            format(closureData.cardDebitsTotal.setScale(closureData.scale, RoundingMode.HALF_UP))
        )
        printCommands.twoColumnLine(
            R.string.debits_count,
            closureData.cardDebitsCount.toString()
        )
        printCommands.twoColumnLine(
            R.string.credits_amount,
            format(closureData.cardCreditsTotal.setScale(closureData.scale, RoundingMode.HALF_UP))
        )
        printCommands.twoColumnLine(
            R.string.credits_count,
            closureData.cardCreditsCount.toString()
        )
        printCommands.twoColumnLine(
            R.string.tips_count,
            closureData.tipsCount.toString()
        )
        printCommands.twoColumnLine(
            R.string.tips_amount,
            format(closureData.tipsTotal.setScale(2, RoundingMode.HALF_UP))
        )

        return printCommands
    }

    private fun PrintCommands.headerLine(@StringRes textRes: Int) = headerLine(context.getString(textRes))

    /**
     * Labels are uppercased with Locale.ROOT so the text does not depend on the device language.
     */
    private fun PrintCommands.twoColumnLine(
        @StringRes firstStringRes: Int,
        secondColumnText: String,
    ) = twoColumnLine(
        context.getString(firstStringRes).uppercase(Locale.ROOT),
        secondColumnText
    )

    private fun PrintCommands.oneColumnLine(@StringRes textRes: Int) {
        oneColumnLine(context.getString(textRes))
    }

    /**
     * A null amount prints as "0.00" and does not go through decimalFormat.
     */
    private fun format(value: BigDecimal?): String =
        value?.let { decimalFormat.format(it) } ?: "0.00"

    private fun PrintCommands.headerLine(text: String) {
        oneColumnLine(text, headerTextFormat)
    }

}
