/*
 * Builds the printable X or Z closure report from one ClosureData snapshot as a list of print
 * commands. exportClosure creates a single PrintCommands instance and fills it section by section:
 * title and period, VAT breakdown, totals, daily overview, counters, payment types and drawer. It
 * then returns that instance. Private helpers look up string resources through the Context, format
 * amounts with one shared decimal format, and lay out headers, indented labels and padded
 * counter/amount pairs. Some lines and sections are printed only when certain conditions hold: the
 * VAT-payer flag from SPManager, a remote setting, or a non-zero or positive total.
 */
package com.zallador.a3pos.closures

import android.content.Context
import androidx.annotation.StringRes
import com.zallador.a3pos.R
import com.zallador.a3pos.utils.divisionLine
import com.zallador.a3pos.utils.oneColumnLine
import com.zallador.a3pos.utils.twoColumnLine
import com.zallador.a3pos.utils.SPManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import sk.aldatra.a3fiserver.utilities.DateTimeTools
import sk.aldatra.a3fiserver.utilities.PrintObjectTools
import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.utils.toDateText
import sk.aldatra.utils.RemoteSettingsRepositoryProvider

// Width shared by the counter and the amount in the daily overview lines
private const val DAILY_SUMMARY_MAX_LENGTH = 20

/**
 * Only reads closureData and spManager, so each exportClosure call builds a new, independent
 * PrintCommands from the same data.
 */
class ExportClosurePrintCommandsProvider(
    private val context: Context,
    private val closureData: ClosureData,
    private val spManager: SPManager
) {

    /**
     * Used by format for every non-null amount on the report.
     */
    private val decimalFormat = getClosureDecimalFormat()
    /**
     * Chosen by the environment flag; it supplies the resource ids for the two report titles and
     * for the currency.
     */
    private val stringProvider = getClosureStringProvider(spManager.isSKEnvironment())

    /**
     * Built once and reused by every headerLine call, so all section headers share this centered
     * style.
     */
    private val headerTextFormat = PrintObjectTools.buildTextFormat(
        22,
        true,
        PrintAlignment.CENTER,
        -2,
    )

    /**
     * The order of the append calls below is the order the lines are printed in.
     */
    fun exportClosure(): PrintCommands {
        val data = closureData
        val printCommands = PrintCommands.createPrintCommands()

        // TITLE
        if (data.isZReport) {
            // Only a Z report prints a closure number line under its title.
            headerLine(printCommands, stringProvider.zClosureTitleRes)
            printCommands.twoColumnLine(
                "${context.getString(R.string.zrep_zrep_number)}: ",
                data.closureNumber.toString()
            )
        } else {
            headerLine(printCommands, stringProvider.xClosureTitleRes)
        }
        oneColumnLine(printCommands, R.string.from_sales_received)
        // The period spans the oldest and latest document dates carried in the closure data.
        twoColumnLine(printCommands, R.string.since, data.oldestDocumentDate.toDateText())
        twoColumnLine(printCommands, R.string.till, data.latestDocumentDate.toDateText())

        // CLOSURE IN
        headerLine(
            printCommands,
            "${context.getString(R.string.zrep_closure_in)} ${context.getString(stringProvider.currencyRes)}"
        )

        twoColumnLine(
            printCommands,
            R.string.zrep_created,
            DateTimeTools.toFormalDateTimeFormat(data.closureDate)
        )
        printCommands.divisionLine()

        // VAT RATE ITERATION
        if (spManager.isCompanyVatPayer()) {
            // VAT indexes 1..4
            data.vatList.filter { vat -> vat.index in 1..4 }.forEach { vat ->
                appendVatTitleAndTurnover(printCommands, vat, "${format(vat.rate)} %")
                // Prints the calculated VAT for this rate, indented under the rate's title and
                // turnover.
                printCommands.twoColumnLine(
                    withLeftIndent(R.string.zrep_cor_tax),
                    format(data.calculatedVatTotalHashMap[vat])
                )
                // Tax base is turnover minus calculated VAT, rounded HALF_UP to data.scale. For
                // example, turnover 12.00 and VAT 2.00 give 10.00. A missing turnover prints
                // "0.00".
                printCommands.twoColumnLine(
                    withLeftIndent(R.string.zrep_tax_base),
                    format(
                        data.revenueTotalHashMap[vat]?.subtract(data.calculatedVatTotalHashMap[vat])
                            ?.setScale(data.scale, RoundingMode.HALF_UP)
                    )
                )
            }
            // VAT index 5 is printed as without VAT
            data.vatList.firstOrNull { vat -> vat.index == 5 }?.let { vat ->
                appendVatTitleAndTurnover(
                    printCommands,
                    vat,
                    context.getString(R.string.zrep_without_vat)
                )
            }
            // other VAT indexes, only when their calculated VAT is not zero
            data.vatList.filter { vat -> vat.index !in 1..5 }
                .filter { vat -> data.calculatedVatTotalHashMap[vat]?.let { it.compareTo(BigDecimal.ZERO) != 0 } ?: false }
                .forEach { vat ->
                    appendVatTitleAndTurnover(printCommands, vat, "${format(vat.rate)} %")
                    // Same calculated-VAT row as for indexes 1..4; it is reached only when this
                    // rate's VAT compares non-zero.
                    printCommands.twoColumnLine(
                        withLeftIndent(R.string.zrep_cor_tax),
                        format(data.calculatedVatTotalHashMap[vat])
                    )
                    // Same tax-base derivation as above: turnover minus calculated VAT, scaled
                    // HALF_UP.
                    printCommands.twoColumnLine(
                        withLeftIndent(R.string.zrep_tax_base),
                        format(
                            data.revenueTotalHashMap[vat]?.subtract(
                                data.calculatedVatTotalHashMap[vat]
                            )?.setScale(data.scale, RoundingMode.HALF_UP)
                        )
                    )
                }
        } else {
            // For non-payers, this single line replaces the whole VAT breakdown.
            oneColumnLine(printCommands, R.string.zrep_not_vat_payer)
        }
        printCommands.divisionLine()
        // Negated for printing, so a stored total of -5.00 prints as 5.00.
        twoColumnLine(
            printCommands,
            R.string.zrep_negative_turnover,
            format(data.negativeSalesRevenueTotal.negate())
        )
        // Rounded to a fixed two decimals rather than data.scale.
        twoColumnLine(
            printCommands,
            R.string.zrep_total_turnover,
            format(data.salesRevenueTotal.setScale(2, RoundingMode.HALF_UP))
        )
        // The overall tax and tax-base totals are printed only for VAT payers, matching the
        // breakdown above.
        if (spManager.isCompanyVatPayer()) {
            twoColumnLine(printCommands, R.string.zrep_total_tax, format(data.vatTotal))
            twoColumnLine(printCommands, R.string.zrep_total_tax_base, format(data.vatBaseTotal))
        }
        printCommands.divisionLine()

        // DAILY OVERVIEW
        headerLine(printCommands, R.string.zrep_daily_overview)
        // The count and the negated amount share the right column. centerPadding spaces them apart
        // to a combined width of DAILY_SUMMARY_MAX_LENGTH.
        twoColumnLine(
            printCommands,
            R.string.zrep_stornos,
            centerPadding(
                data.stornoCounter.toString(),
                format(data.stornoTotal.negate())
            )
        )
        twoColumnLine(
            printCommands,
            R.string.zrep_discounts,
            centerPadding(
                data.discountCounter.toString(),
                format(data.discountTotal.negate())
            )
        )
        twoColumnLine(
            printCommands,
            R.string.zrep_retours,
            centerPadding(
                data.returnCounter.toString(),
                format(data.returnTotal.negate())
            )
        )
        printCommands.divisionLine()

        // COUNTERS
        headerLine(printCommands, R.string.zrep_counters)
        printCommands.divisionLine()
        twoColumnLine(
            printCommands,
            R.string.zrep_receipt_count,
            data.documentsCount.toString()
        )
        printCommands.divisionLine()

        // PAYMENT TYPE
        headerLine(printCommands, R.string.zrep_payment_type)
        // Cash uses a fixed scale of 2, while the card rows below use data.scale.
        twoColumnLine(printCommands, R.string.zrep_cash, format(data.cashTotal.setScale(2, RoundingMode.HALF_UP)))
        twoColumnLine(
            printCommands,
            R.string.zrep_pay_cards,
            format(data.cardTotal.setScale(data.scale, RoundingMode.HALF_UP))
        )
        // The offline card row is printed only when its total compares non-zero.
        if (data.cardOfflineTotal.isOfflineCardInfoVisible()) {
            twoColumnLine(
                printCommands,
                R.string.zrep_pay_cards_offline,
                format(data.cardOfflineTotal.setScale(data.scale, RoundingMode.HALF_UP))
            )
        }
        twoColumnLine(printCommands, R.string.zrep_vouchers, format(data.voucherTotal))
        twoColumnLine(printCommands, R.string.zrep_rounding, format(data.roundingTotal))
        twoColumnLine(
            printCommands, R.string.zrep_income, format(
                data.incomeTotal.setScale(
                    data.scale,
                    RoundingMode.HALF_UP
                )
            )
        )
        // Expense is negated before scaling, so it prints with the opposite sign to how it is
        // stored.
        twoColumnLine(
            printCommands,
            R.string.zrep_expense,
            format(
                data.totalExpense.negate().setScale(
                    data.scale, RoundingMode.HALF_UP
                )
            )
        )
        // Tips are printed only when strictly positive; zero or negative totals leave the line
        // out.
        if (data.tipsTotal > BigDecimal.ZERO) {
            twoColumnLine(
                printCommands,
                R.string.zrep_tips,
                format(data.tipsTotal.setScale(2, RoundingMode.HALF_UP))
            )
        }
        // The customer income and expense rows depend on a remote setting rather than on the
        // closure data.
        if (RemoteSettingsRepositoryProvider.getInstance(context)
                .cashRegisterFinOpRecordingEnabled
        ) {
            twoColumnLine(
                printCommands,
                R.string.zrep_customer_income,
                format(data.customerIncomeTotal.setScale(data.scale, RoundingMode.HALF_UP))
            )
            twoColumnLine(
                printCommands,
                R.string.zrep_customer_expense,
                format(
                    data.customerExpenseTotal.negate().setScale(data.scale, RoundingMode.HALF_UP)
                )
            )
        }
        twoColumnLine(printCommands, R.string.zrep_invoice_payments, format(data.invoiceTotal))
        twoColumnLine(
            printCommands,
            R.string.zrep_invoice_stornos,
            format(data.invoiceStornoTotal)
        )
        printCommands.divisionLine()

        // DRAWER
        headerLine(printCommands, R.string.zrep_drawer)
        // The drawer section repeats the payment rows using the drawer totals, each fixed to two
        // decimals.
        twoColumnLine(
            printCommands,
            R.string.zrep_cash,
            format(data.cashDrawer.setScale(2, RoundingMode.HALF_UP))
        )
        twoColumnLine(
            printCommands,
            R.string.zrep_pay_cards,
            format(data.cardDrawer.setScale(2, RoundingMode.HALF_UP))
        )
        // Uses the same non-zero visibility rule as the offline card row in the payment section.
        if (data.cardOfflineDrawer.isOfflineCardInfoVisible()) {
            twoColumnLine(
                printCommands,
                R.string.zrep_pay_cards_offline,
                format(data.cardOfflineDrawer.setScale(2, RoundingMode.HALF_UP))
            )
        }
        twoColumnLine(printCommands, R.string.zrep_vouchers, format(data.voucherDrawer))

        return printCommands
    }

    /**
     * Uses compareTo rather than equals, so 0, 0.00 and -0.000 all count as zero and hide the row.
     */
    private fun BigDecimal.isOfflineCardInfoVisible(): Boolean {
        return compareTo(BigDecimal.ZERO) != 0
    }

    /**
     * Appends the "VAT <symbol>" row with the given title on the right, then the indented
     * turnover. Callers add the tax rows that follow.
     */
    private fun appendVatTitleAndTurnover(
        printCommands: PrintCommands,
        vat: Vat,
        vatTitle: String
    ) {
        val data = closureData

        // vatTitle is either the formatted rate with " %" or the without-VAT text for index 5.
        printCommands.twoColumnLine(
            context.getString(R.string.zrep_vat)
                    + " ${vat.presentationSymbol}", vatTitle
        )
        printCommands.twoColumnLine(
            withLeftIndent(R.string.zrep_turnover),
            format(data.revenueTotalHashMap[vat])
        )
    }

    /**
     * Resolves the resource and delegates to the String overload, so both overloads use
     * headerTextFormat.
     */
    private fun headerLine(printCommands: PrintCommands, @StringRes stringRes: Int) {
        headerLine(printCommands, context.getString(stringRes))
    }

    private fun headerLine(printCommands: PrintCommands, text: String) {
        printCommands.oneColumnLine(
            text,
            headerTextFormat,
        )
    }

    /**
     * Plain one-column line with no custom format, unlike headerLine.
     */
    private fun oneColumnLine(printCommands: PrintCommands, @StringRes stringRes: Int) {
        printCommands.oneColumnLine(context.getString(stringRes))
    }

    /**
     * Resolves the label resource; the value column is passed in already formatted.
     */
    private fun twoColumnLine(
        printCommands: PrintCommands,
        @StringRes firstColumn: Int,
        secondColumn: String,
    ) {
        printCommands.twoColumnLine(context.getString(firstColumn), secondColumn)
    }

    /**
     * A null amount, such as a rate missing from a map, prints the literal "0.00" without going
     * through decimalFormat.
     */
    private fun format(value: BigDecimal?) = value?.let { decimalFormat.format(it) } ?: "0.00"

    /**
     * Five leading spaces mark sub-rows under a VAT rate title.
     */
    private fun withLeftIndent(@StringRes stringRes: Int) =
        "     ${context.getString(stringRes)}"

    /**
     * Pads the gap so both strings span DAILY_SUMMARY_MAX_LENGTH. For example, "3" and "-12.50"
     * give 20 - 1 - 6 = 13 spaces. If the two strings together exceed 20 characters, max clamps
     * the gap to 0 and they are joined with no space.
     */
    private fun centerPadding(value1: String, value2: String): String {
        val length1 = value1.length
        val length2 = value2.length
        val emptySpace =
            max(0, DAILY_SUMMARY_MAX_LENGTH - length1 - length2)

        return value1 + " ".repeat(emptySpace) + value2
    }

}
