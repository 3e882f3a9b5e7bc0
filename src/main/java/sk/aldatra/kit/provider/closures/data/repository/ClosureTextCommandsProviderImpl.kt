/*
 * Turns closure and report data into ordered lists of printer text commands for fiscal Z and X
 * closures, card-terminal closures, PLU sales summaries, coin counts and per-cashier payment
 * totals. Each report runs one buildTextCommands block, picks a ClosureStringProvider for the
 * country and appends header, one-column, two-column and division lines in a fixed order, so the
 * printed layout is the call order. Localized labels are resolved through the private
 * StringDesc.getText extension backed by resourceProvider, and money values go through formatMoney
 * and MonetaryFormatter. The four closure entry points share two private builders that differ only
 * by a daily flag. The cashiers closure reads the country from the observe use case, while every
 * other report takes it from its data.
 */
package sk.aldatra.kit.provider.closures.data.repository

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.ResourceFormatted
import dev.icerock.moko.resources.desc.StringDesc
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDateTime
import kotlin.math.abs
import sk.aldatra.kit.provider.closures.data.provider.ClosureStringProvider
import sk.aldatra.kit.provider.closures.data.provider.getClosureStringProvider
import sk.aldatra.kit.provider.closures.domain.model.CashiersClosureData
import sk.aldatra.kit.provider.closures.domain.model.ClosureData
import sk.aldatra.kit.provider.closures.domain.model.CoinReportData
import sk.aldatra.kit.provider.closures.domain.model.PluClosureData
import sk.aldatra.kit.provider.closures.domain.model.PluGroup
import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.printing.textcommand.data.builder.buildTextCommands
import sk.aldatra.kit.provider.printing.textcommand.domain.builder.TextCommandsBuilder
import sk.aldatra.kit.provider.printing.textcommand.domain.builder.divisionLine
import sk.aldatra.kit.provider.printing.textcommand.domain.builder.oneColumnLine
import sk.aldatra.kit.provider.printing.textcommand.domain.builder.twoColumnLine
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextFormat
import sk.aldatra.kit.tool.common.eqD
import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase
import sk.aldatra.kit.tool.common.toDisplayDateTime
import sk.aldatra.kit.tool.common.toDisplayDateTimeWithoutSeconds

/**
 * Holds no mutable state; each call builds a fresh command list from its argument, so the same
 * data always yields the same commands for the same country and resources.
 */
internal class ClosureTextCommandsProviderImpl(
    private val resourceProvider: ResourceProvider,
    private val observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase
) : ClosureTextCommandsProvider {

    /**
     * Passing true makes the fiscal builder print the Z title plus the closure number; the
     * continuous variant below passes false and gets only the X title with no number.
     */
    override suspend fun getDailyClosureNativeCommands(closureData: ClosureData): List<TextCommand> = getFiscalClosureTextCommands(closureData, true)

    override suspend fun getContinuousClosureNativeCommands(closureData: ClosureData): List<TextCommand> = getFiscalClosureTextCommands(closureData, false)

    /**
     * Same daily/continuous split as the fiscal pair, but for the card-terminal layout, which has
     * no sales-date or VAT sections.
     */
    override suspend fun getDailyTerminalClosureNativeCommands(closureData: ClosureData): List<TextCommand> = getTerminalClosureTextCommands(closureData, true)

    override suspend fun getContinuousTerminalClosureNativeCommands(closureData: ClosureData): List<TextCommand> = getTerminalClosureTextCommands(closureData, false)

    /**
     * The since/till lines here use toDisplayDateTimeWithoutSeconds directly, unlike the fiscal
     * and cashiers reports, which go through fromSalesReceivedSection and its same-day rule.
     */
    override suspend fun getPluClosureNativeCommands(closureData: PluClosureData): List<TextCommand> {
        return buildTextCommands {
            val stringProvider = getClosureStringProvider(closureData.country)
            val data = closureData
            headerLine(
                text = stringProvider.pluClosureTitle.getText()
            )
            oneColumnLine(
                column = stringProvider.fromSalesReceived
            )
            twoColumnLine(
                firstColumn = stringProvider.since.getText(),
                secondColumn = data.since.toDisplayDateTimeWithoutSeconds()
            )
            twoColumnLine(
                firstColumn = stringProvider.till.getText(),
                secondColumn = data.till.toDisplayDateTimeWithoutSeconds()
            )
            divisionLine()
            // Groups print in the map's own iteration order; each key carries the group totals and
            // each value holds that group's PLU rows.
            data.pluClosureDataMap.forEach { entry ->
                val key = entry.key
                val value = entry.value
                // The when covers both PluGroup cases, so unnamed groups get the localized
                // without-group label instead of an empty name.
                val pluGroupName = when (val pluGroup = key.group) {
                    is PluGroup.Named -> pluGroup.name
                    is PluGroup.Unknown -> stringProvider.withoutGroup.getText()
                }
                // The group name and totalAmount form a header row; totalSum follows on its own
                // line in the right-aligned header format, so each group takes two header lines
                // before its rows.
                twoColumnHeaderLine(
                    firstColumn = pluGroupName,
                    secondColumn = key.totalAmount
                )
                oneColumnLine(
                    column = key.totalSum,
                    format = headerRightTextFormat
                )
                divisionLine()
                // Every PLU row prints two lines (text with amount, then name with total price)
                // and a division line, so N rows give 3N commands per group.
                value.forEach { row ->
                    twoColumnLine(
                        firstColumn = row.pluText,
                        secondColumn = row.amount
                    )
                    twoColumnLine(
                        firstColumn = row.name,
                        secondColumn = row.totalPluPrice
                    )
                    divisionLine()
                }

            }
            // The cashier line comes after all groups, at the foot of the report.
            twoColumnLine(
                firstColumn = stringProvider.cashier.getText(),
                secondColumn = data.cashierName
            )
        }
    }

    /**
     * Drawer balance, counted total and difference are passed as they come in the data, through
     * the builder's own formatted twoColumnLine, and are not run through formatMoney.
     */
    override suspend fun getCoinReportNativeCommands(data: CoinReportData): List<TextCommand> {
        return buildTextCommands {
            val stringProvider = getClosureStringProvider(data.country)
            oneColumnLine(
                column = stringProvider.coinReport.getText(),
                format = headerTextFormat
            )
            divisionLine()
            // The currency symbol comes from MonetaryFormatter, not from data.country, even though
            // the labels are chosen by data.country.
            oneColumnLine(
                column = StringDesc.ResourceFormatted(stringProvider.cashInCurrency, MonetaryFormatter.getCurrentCurrencySymbol())
            )
            divisionLine()
            // Count and coin value are interpolated without formatting, so the left column shows
            // them exactly as their string forms, joined by " * ".
            data.coinItems.forEach { coinItem ->
                twoColumnLine(
                    firstColumn = "${coinItem.count} * ${coinItem.coinValue}",
                    secondColumn = coinItem.sum
                )
            }
            divisionLine()
            twoColumnLine(
                firstColumn = stringProvider.currentDrawerBalance.getText(),
                secondColumn = data.drawerBalance,
                firstColumnFormat = headerLeftTextFormat,
                secondColumnFormat = headerRightTextFormat
            )
            twoColumnLine(
                firstColumn = stringProvider.coinReportTotalSum.getText(),
                secondColumn = data.currentBalance,
                firstColumnFormat = headerLeftTextFormat,
                secondColumnFormat = headerRightTextFormat
            )
            twoColumnLine(
                firstColumn = stringProvider.difference.getText(),
                secondColumn = data.diff,
                firstColumnFormat = headerLeftTextFormat,
                secondColumnFormat = headerRightTextFormat
            )
        }
    }

    /**
     * Sections print in a fixed order: title, sales dates, closure header, VAT, turnover totals,
     * daily overview, counters, receipt count, payment types and drawer.
     */
    private fun getFiscalClosureTextCommands(closureData: ClosureData, isDailyClosure: Boolean): List<TextCommand> {
        return buildTextCommands {
            val stringProvider = getClosureStringProvider(closureData.country)
            val data = closureData

            //Closure number
            if (isDailyClosure) {
                // A daily (Z) closure adds the closure number row; the label gets ": " appended,
                // and the number is printed with toString, unformatted.
                headerLine(
                    text = stringProvider.zClosureTitle.getText()
                )
                twoColumnLine(
                    firstColumn = stringProvider.zClosureNumber.getText() + ": ",
                    secondColumn = data.closureNumber.toString()
                )
            }
            else headerLine(
                text = stringProvider.xClosureTitle.getText()
            )

            //Date from receipts
            fromSalesReceivedSection(
                stringProvider = stringProvider,
                oldestDocumentDate = data.oldestDocumentDate,
                latestDocumentDate = data.latestDocumentDate
            )

            //Closure in value
            headerLine(
                text = stringProvider.closureIn.getText() + " " + closureData.country.currencyIso4217Symbol
            )
            // The created row shows executionDate with seconds, unlike the seconds-free dates used
            // elsewhere.
            twoColumnLine(
                firstColumn = stringProvider.created.getText(),
                secondColumn = data.executionDate.toDisplayDateTime()
            )
            divisionLine()

            //VAT section
            if (data.isCompanyVatPayer) {
                // Taxed VAT groups come first, in map order, each with title, turnover and
                // indented tax and tax-base rows; the no-VAT group is left out here so it can be
                // printed last.
                data.vatGroupAndSummary
                    .filterKeys { it != VatGroup.noVatIndex }
                    .forEach { entry ->
                        val vatValue = entry.value
                        appendVatTitleAndTurnover(
                            stringProvider = stringProvider,
                            vatIndexAndGroupSummary = entry
                        )
                        // Indented rows belong to the group title printed just above by
                        // appendVatTitleAndTurnover.
                        twoColumnLine(
                            firstColumn = stringProvider.corTax.getText(),
                            secondColumn = formatMoney(vatValue.vat),
                            isLeftIndented = true
                        )
                        twoColumnLine(
                            firstColumn = stringProvider.totalTaxBase.getText(),
                            secondColumn = formatMoney(vatValue.vatBase),
                            isLeftIndented = true
                        )
                    }
                // The no-VAT group, if present, gets only the title and turnover rows, because it
                // has no tax or base; if the map has no such key, nothing is printed for it.
                data.vatGroupAndSummary
                    .entries
                    .find { it.key == VatGroup.noVatIndex }
                    ?.let { noVatVatValue ->
                        appendVatTitleAndTurnover(
                            stringProvider = stringProvider,
                            vatIndexAndGroupSummary = noVatVatValue
                        )
                    }
            }
            else oneColumnLine(
                column = stringProvider.notVatPayer
            )

            // Negative and total turnover always print; total tax and tax base follow only for VAT
            // payers, matching the VAT section's condition.
            divisionLine()
            twoColumnLine(
                firstColumn = stringProvider.negativeTurnover.getText(),
                secondColumn = formatMoney(data.negativeSalesRevenueTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.totalTurnover.getText(),
                secondColumn = formatMoney(data.salesRevenueTotal)
            )
            if (data.isCompanyVatPayer) {
                twoColumnLine(
                    firstColumn = stringProvider.totalTax.getText(),
                    secondColumn = formatMoney(data.vatTotal)
                )
                twoColumnLine(
                    firstColumn = stringProvider.totalTaxBase.getText(),
                    secondColumn = formatMoney(data.vatBaseTotal)
                )
            }

            //Daily overview
            divisionLine()
            headerLine(
                text = stringProvider.dailyOverview.getText()
            )
            // Each overview row puts the count and the amount into one right column via
            // centerPadding, e.g. count "3" and a five-character amount give 3 + 14 spaces + 5 =
            // 20 characters.
            twoColumnLine(
                firstColumn = stringProvider.cancellations.getText(),
                secondColumn = centerPadding(
                    value1 = data.cancellationCounter.toString(),
                    value2 = formatMoney(data.cancellationTotal)
                )
            )
            twoColumnLine(
                firstColumn = stringProvider.discounts.getText(),
                secondColumn = centerPadding(
                    value1 = data.discountCounter.toString(),
                    value2 = formatMoney(data.discountTotal)
                )
            )
            twoColumnLine(
                firstColumn = stringProvider.returns.getText(),
                secondColumn = centerPadding(
                    value1 = data.returnCounter.toString(),
                    value2 = formatMoney(data.returnTotal)
                )
            )
            
            divisionLine()
            headerLine(
                text = stringProvider.counters.getText()
            )

            // Receipt count
            divisionLine()
            // documentsCount is printed with plain toString.
            twoColumnLine(
                firstColumn = stringProvider.receiptCount.getText(),
                secondColumn = data.documentsCount.toString()
            )

            //Payment Type section
            divisionLine()
            headerLine(
                text = stringProvider.paymentType.getText()
            )
            twoColumnLine(
                firstColumn = stringProvider.cash.getText(),
                secondColumn = formatMoney(data.cashTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.payCards.getText(),
                secondColumn = formatMoney(data.cardTotal)
            )
            // The offline-card line is shown only when cardOfflineTotal is not eqD to 0.0; the
            // drawer section below uses the same test, so both sections show or hide this line
            // together.
            if (!data.cardOfflineTotal.eqD(0.0)) {
                twoColumnLine(
                    firstColumn = stringProvider.payCardsOffline.getText(),
                    secondColumn = formatMoney(data.cardOfflineTotal)
                )
            }
            twoColumnLine(
                firstColumn = stringProvider.vouchers.getText(),
                secondColumn = formatMoney(data.voucherTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.rounding.getText(),
                secondColumn = formatMoney(data.roundingTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.income.getText(),
                secondColumn = formatMoney(data.incomeTotal)
            )
            // The expense is printed as an absolute value, so a stored -40.0 shows the same as
            // 40.0.
            twoColumnLine(
                firstColumn = stringProvider.expense.getText(),
                secondColumn = formatMoney(abs(data.expenseTotal))
            )
            // Tips print only when strictly positive; zero or negative totals hide the line, a
            // different test from the eqD check used for offline cards.
            if (data.tipsTotal > 0.0)
                twoColumnLine(
                    firstColumn = stringProvider.tips.getText(),
                    secondColumn = formatMoney(data.tipsTotal)
                )
            twoColumnLine(
                firstColumn = stringProvider.invoicePayments.getText(),
                secondColumn = formatMoney(data.invoiceTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.invoiceCancellations.getText(),
                secondColumn = formatMoney(data.invoiceCancellationTotal)
            )

            //Drawer section
            divisionLine()
            headerLine(
                text = stringProvider.drawer.getText()
            )
            // Drawer values are looked up by payment type in paymentTypeAndDrawerValue through
            // formatDrawer, so a type missing from the map prints as zero instead of failing.
            twoColumnLine(
                firstColumn = stringProvider.cash.getText(),
                secondColumn = formatDrawer(closureData, PaymentType.Type.CASH)
            )
            twoColumnLine(
                firstColumn = stringProvider.payCards.getText(),
                secondColumn = formatDrawer(closureData, PaymentType.Type.CARD)
            )
            if (!data.cardOfflineTotal.eqD(0.0)) {
                twoColumnLine(
                    firstColumn = stringProvider.payCardsOffline.getText(),
                    secondColumn = formatDrawer(closureData, PaymentType.Type.CARD_OFFLINE)
                )
            }
            // The vouchers label maps to the CHEQUE payment type in the drawer map.
            twoColumnLine(
                firstColumn = stringProvider.vouchers.getText(),
                secondColumn = formatDrawer(closureData, PaymentType.Type.CHEQUE)
            )
        }
    }

    /**
     * Prints only the title (with the closure number when daily) and card debit, credit and tip
     * figures; amounts go through formatMoney and counts are printed with toString.
     */
    private fun getTerminalClosureTextCommands(closureData: ClosureData, isDailyClosure: Boolean): List<TextCommand> {
        return buildTextCommands {
            val stringProvider = getClosureStringProvider(closureData.country)
            val data = closureData

            //Closure number
            if (isDailyClosure) {
                headerLine(
                    text = stringProvider.zTerminalClosureTitle.getText()
                )
                twoColumnLine(
                    firstColumn = stringProvider.zClosureNumber.getText() + ": ",
                    secondColumn = data.closureNumber.toString()
                )
            }
            else headerLine(
                text = stringProvider.xTerminalClosureTitle.getText()
            )

            // Payment Cards section
            oneColumnLine(
                column = stringProvider.paymentCardsTitle
            )
            twoColumnLine(
                firstColumn = stringProvider.debitsAmount.getText(),
                secondColumn = formatMoney(data.cardDebitsTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.debitsCount.getText(),
                secondColumn = data.cardDebitsCount.toString()
            )
            twoColumnLine(
                firstColumn = stringProvider.creditsAmount.getText(),
                secondColumn = formatMoney(data.cardCreditsTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.creditsCount.getText(),
                secondColumn = data.cardCreditsCount.toString()
            )
            twoColumnLine(
                firstColumn = stringProvider.tipsCount.getText(),
                secondColumn = data.tipsCount.toString()
            )
            twoColumnLine(
                firstColumn = stringProvider.tipsAmount.getText(),
                secondColumn = formatMoney(data.tipsTotal)
            )
        }
    }

    override suspend fun getCashiersClosureNativeCommands(closureData: CashiersClosureData): List<TextCommand> {
        // first() suspends until the use case emits a country and takes that one value. The
        // country is read before the builder block, and it also selects the string provider for
        // every label.
        val country = observeSelectedBusinessCountryOrThrowUseCase().first()
        val stringProvider = getClosureStringProvider(country)
        return buildTextCommands {
            headerLine(
                text = stringProvider.cashiersClosureTitle.getText()
            )

            fromSalesReceivedSection(
                stringProvider = stringProvider,
                oldestDocumentDate = closureData.oldestDocumentDate,
                latestDocumentDate = closureData.latestDocumentDate
            )

            //Payment Type section for each Cashier
            divisionLine()

            // Each cashier gets a "name (id)" header and four payment rows. Unlike the fiscal
            // closure, the offline-card row here is printed even when it is zero.
            closureData.cashierPayments.forEach { entry ->
                val cashier = entry.key
                val payments = entry.value

                headerLine(
                    text = "${cashier.name} (${cashier.id})"
                )
                twoColumnLine(
                    firstColumn = stringProvider.cash.getText(),
                    secondColumn = formatMoney(payments.cashTotal)
                )
                twoColumnLine(
                    firstColumn = stringProvider.payCards.getText(),
                    secondColumn = formatMoney(payments.cardTotal)
                )
                twoColumnLine(
                    firstColumn = stringProvider.payCardsOffline.getText(),
                    secondColumn = formatMoney(payments.cardOfflineTotal)
                )
                twoColumnLine(
                    firstColumn = stringProvider.vouchers.getText(),
                    secondColumn = formatMoney(payments.voucherTotal)
                )
            }

            //Total
            divisionLine()
            oneColumnLine(
                column = stringProvider.total
            )
            divisionLine()
            // Totals come from closureData.totalPayments as given and are not summed from the
            // per-cashier rows above, so the two agree only if the data does.
            twoColumnLine(
                firstColumn = stringProvider.cash.getText(),
                secondColumn = formatMoney(closureData.totalPayments.cashTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.payCards.getText(),
                secondColumn = formatMoney(closureData.totalPayments.cardTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.payCardsOffline.getText(),
                secondColumn = formatMoney(closureData.totalPayments.cardOfflineTotal)
            )
            twoColumnLine(
                firstColumn = stringProvider.vouchers.getText(),
                secondColumn = formatMoney(closureData.totalPayments.voucherTotal)
            )
            divisionLine()
        }
    }

    /**
     * When both documents fall on the same calendar date, each line shows date and time so the
     * range stays distinct; otherwise only the dates are shown. The comparison uses the date part
     * only, so times on one day never switch to the dates-only form.
     */
    private fun TextCommandsBuilder.fromSalesReceivedSection(
        stringProvider: ClosureStringProvider,
        oldestDocumentDate: LocalDateTime,
        latestDocumentDate: LocalDateTime
    ) {
        oneColumnLine(
            column = stringProvider.fromSalesReceived
        )
        val oldestDocumentDateDisplay = oldestDocumentDate.toDisplayDate()
        val latestDocumentDateDisplay = latestDocumentDate.toDisplayDate()
        // Both values in each Pair are built eagerly, and the destructuring keeps the since/till
        // lines in the same order in both branches.
        val (firstLineValue, secondLineValue) = if (oldestDocumentDate.date == latestDocumentDate.date) {
            Pair(
                oldestDocumentDateDisplay + " " + oldestDocumentDate.toDisplayTime(),
                latestDocumentDateDisplay + " " + latestDocumentDate.toDisplayTime()
            )
        }
        else {
            Pair(
                oldestDocumentDateDisplay,
                latestDocumentDateDisplay
            )
        }
        // The values are wrapped in StringDesc.Raw so the StringDesc overload of twoColumnLine can
        // resolve both columns the same way.
        twoColumnLine(
            firstColumn = stringProvider.since,
            secondColumn = StringDesc.Raw(firstLineValue)
        )
        twoColumnLine(
            firstColumn = stringProvider.till,
            secondColumn = StringDesc.Raw(secondLineValue)
        )
    }

    /**
     * Prints a title row of the VAT label plus the group's rateName, with the rate and a " %"
     * suffix on the right, then an indented turnover row. Callers add any tax rows after it.
     */
    private fun TextCommandsBuilder.appendVatTitleAndTurnover(
        stringProvider: ClosureStringProvider,
        vatIndexAndGroupSummary: Map.Entry<VatGroup.Index, ClosureData.VatGroupSummary>
    ) {
        val vatValue = vatIndexAndGroupSummary.value
        twoColumnLine(
            firstColumn = stringProvider.vat.getText() + " " + vatIndexAndGroupSummary.key.rateName,
            secondColumn = formatVatRate(vatValue.rate) + " %"
        )
        twoColumnLine(
            firstColumn = stringProvider.turnover.getText(),
            secondColumn = formatMoney(vatValue.total),
            isLeftIndented = true
        )
    }

    /**
     * A null lookup falls back to 0.0, so every drawer row prints a formatted amount.
     */
    private fun formatDrawer(closureData: ClosureData, paymentType: PaymentType.Type): String {
        val value = closureData.paymentTypeAndDrawerValue[paymentType] ?: 0.0
        return formatMoney(value)
    }
    /**
     * Every money column in the closures passes through here, so currency formatting is changed in
     * one place; only the monetaryValue part of the formatted result is printed.
     */
    private fun formatMoney(value: Double): String = MonetaryFormatter.toFormattedData(value).monetaryValue
    /**
     * VAT rates use FormatDoubleUseCase rather than the monetary formatter, so they carry no
     * currency formatting before " %" is appended.
     */
    private fun formatVatRate(value: Double): String = FormatDoubleUseCase(value, true)

    /**
     * Lets callers pass a localized StringDesc, resolving it through getText; without a format
     * argument the line uses defaultLeftTextFormat.
     */
    private fun TextCommandsBuilder.oneColumnLine(column: StringDesc, format: TextFormat = defaultLeftTextFormat) = oneColumnLine(
        column = column.getText(),
        format = format,
    )

    /**
     * The plain-string overload fixes default left and right formats, so callers only choose
     * whether the label is indented.
     */
    private fun TextCommandsBuilder.twoColumnLine(firstColumn: String, secondColumn: String, isLeftIndented: Boolean = false): TextCommandsBuilder = twoColumnLine(
        firstColumn = firstColumn,
        secondColumn = secondColumn,
        firstColumnFormat = defaultLeftTextFormat,
        secondColumnFormat = defaultRightTextFormat,
        isLeftIndented = isLeftIndented
    )

    /**
     * Resolves both StringDesc columns and is never indented; used for the since/till rows that
     * take localized or Raw descriptors.
     */
    private fun TextCommandsBuilder.twoColumnLine(firstColumn: StringDesc, secondColumn: StringDesc): TextCommandsBuilder = twoColumnLine(
        firstColumn = firstColumn.getText(),
        secondColumn = secondColumn.getText(),
        firstColumnFormat = defaultLeftTextFormat,
        secondColumnFormat = defaultRightTextFormat,
        isLeftIndented = false
    )

    /**
     * Same two-column layout but with header formats on both sides, used for the PLU group rows.
     */
    private fun TextCommandsBuilder.twoColumnHeaderLine(firstColumn: String, secondColumn: String): TextCommandsBuilder = twoColumnLine(
        firstColumn = firstColumn,
        secondColumn = secondColumn,
        firstColumnFormat = headerLeftTextFormat,
        secondColumnFormat = headerRightTextFormat,
        isLeftIndented = false
    )

    /**
     * Joins [value1] and [value2] with spaces between them so that together they fill 20 characters.
     */
    private fun centerPadding(value1: String, value2: String): String {
        // When the two values together exceed 20 characters, coerceAtLeast(0) adds no spaces and
        // joins them directly, e.g. lengths 12 and 10 give a 22-character result with no gap.
        val paddingLength = 20
        return value1 + " ".repeat(paddingLength.minus(value1.length).minus(value2.length).coerceAtLeast(0)) + value2
    }

    /**
     * Every localized label in this class is turned into text here, through the injected
     * resourceProvider.
     */
    private fun StringDesc.getText(): String = resourceProvider.text(this)
}
