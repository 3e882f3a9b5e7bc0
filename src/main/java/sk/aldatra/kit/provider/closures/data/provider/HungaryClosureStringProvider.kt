/*
 * Supplies the Hungarian wording for closure reports by implementing ClosureStringProvider with
 * resources whose keys end in the hu suffix. Each property is set once, when an instance is built,
 * and wraps a generated resource from ProviderClosuresMR.strings. Most of them are turned into a
 * StringDesc with desc(), which holds a reference to the resource and is resolved to text only
 * when it is shown. Code that builds report screens or printouts reads these labels through the
 * interface, so it never refers to a per-country resource directly.
 */
package sk.aldatra.kit.provider.closures.data.provider

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import sk.aldatra.kit.feature.closures.ProviderClosuresMR

/**
 * Has no constructor arguments and no mutable state, so one instance can be shared by every report
 * that is built for Hungary.
 */
class HungaryClosureStringProvider : ClosureStringProvider {
    /**
     * desc() yields a resource descriptor rather than finished text, so the current platform
     * locale and resource lookup still apply when the label is rendered.
     */
    override val tipsAmount = ProviderClosuresMR.strings.tips_amount_hu.desc()
    override val tipsCount = ProviderClosuresMR.strings.tips_count_hu.desc()
    override val creditsCount = ProviderClosuresMR.strings.credits_count_hu.desc()
    override val creditsAmount = ProviderClosuresMR.strings.credits_amount_hu.desc()
    override val debitsCount = ProviderClosuresMR.strings.debits_count_hu.desc()
    override val debitsAmount = ProviderClosuresMR.strings.debits_amount_hu.desc()
    override val paymentCardsTitle = ProviderClosuresMR.strings.payment_cards_title_hu.desc()
    override val turnover = ProviderClosuresMR.strings.turnover_hu.desc()
    override val corTax = ProviderClosuresMR.strings.cor_tax_hu.desc()
    override val vat = ProviderClosuresMR.strings.vat_hu.desc()
    override val notVatPayer = ProviderClosuresMR.strings.not_vat_payer_hu.desc()
    override val totalTaxBase = ProviderClosuresMR.strings.total_tax_base_hu.desc()
    override val totalTax = ProviderClosuresMR.strings.total_tax_hu.desc()
    override val drawer = ProviderClosuresMR.strings.drawer_hu.desc()
    /**
     * Wrapped onto two lines only for length; it follows the same key-to-descriptor mapping as the
     * single-line properties.
     */
    override val invoiceCancellations =
        ProviderClosuresMR.strings.invoice_cancellations_hu.desc()
    override val invoicePayments = ProviderClosuresMR.strings.invoice_payments_hu.desc()
    override val tips = ProviderClosuresMR.strings.tips_hu.desc()
    override val expense = ProviderClosuresMR.strings.expense_hu.desc()
    override val income = ProviderClosuresMR.strings.income_hu.desc()
    override val rounding = ProviderClosuresMR.strings.rounding_hu.desc()
    override val vouchers = ProviderClosuresMR.strings.vouchers_hu.desc()
    override val payCardsOffline =
        ProviderClosuresMR.strings.pay_cards_offline_hu.desc()
    override val payCards = ProviderClosuresMR.strings.pay_cards_hu.desc()
    override val cash = ProviderClosuresMR.strings.cash_hu.desc()
    override val paymentType = ProviderClosuresMR.strings.payment_type_hu.desc()
    override val receiptCount = ProviderClosuresMR.strings.receipt_count_hu.desc()
    override val counters = ProviderClosuresMR.strings.counters_hu.desc()
    override val returns = ProviderClosuresMR.strings.returns_hu.desc()
    override val discounts = ProviderClosuresMR.strings.discounts_hu.desc()
    override val cancellations = ProviderClosuresMR.strings.cancellations_hu.desc()
    override val dailyOverview = ProviderClosuresMR.strings.daily_overview_hu.desc()
    override val totalTurnover = ProviderClosuresMR.strings.total_turnover_hu.desc()
    override val negativeTurnover =
        ProviderClosuresMR.strings.negative_turnover_hu.desc()
    override val created = ProviderClosuresMR.strings.created_hu.desc()
    override val closureIn = ProviderClosuresMR.strings.closure_in_hu.desc()
    /**
     * The Z closure number label reads the closure_number_hu key, which has no z prefix.
     */
    override val zClosureNumber = ProviderClosuresMR.strings.closure_number_hu.desc()
    /**
     * The Z and X titles come from separate keys, and so do their terminal variants below, so each
     * of these four report kinds has its own heading.
     */
    override val zClosureTitle = ProviderClosuresMR.strings.z_closure_title_hu.desc()
    override val xClosureTitle = ProviderClosuresMR.strings.x_closure_title_hu.desc()
    override val zTerminalClosureTitle =
        ProviderClosuresMR.strings.z_terminal_closure_title_hu.desc()
    override val xTerminalClosureTitle =
        ProviderClosuresMR.strings.x_terminal_closure_title_hu.desc()
    override val fromSalesReceived =
        ProviderClosuresMR.strings.from_sales_received_hu.desc()
    override val since = ProviderClosuresMR.strings.since_hu.desc()
    override val till = ProviderClosuresMR.strings.till_hu.desc()
    override val cashiersClosureTitle =
        ProviderClosuresMR.strings.cashiers_closure_title_hu.desc()
    override val total = ProviderClosuresMR.strings.total_hu.desc()
    override val pluClosureTitle = ProviderClosuresMR.strings.plu_closure_title_hu.desc()
    override val cashier = ProviderClosuresMR.strings.cashier_hu.desc()
    override val withoutGroup = ProviderClosuresMR.strings.without_group_hu.desc()
    /**
     * From here on the types are written out explicitly; the values are built the same way as the
     * inferred properties above.
     */
    override val coinReport: StringDesc = ProviderClosuresMR.strings.closures_coin_report_title_hu.desc()
    /**
     * Left as a raw StringResource rather than wrapped with desc(), so callers must build the
     * descriptor themselves and can choose how to turn it into text.
     */
    override val cashInCurrency: StringResource = ProviderClosuresMR.strings.closures_coin_report_cash_in_currency_label_hu
    /**
     * The remaining coin report labels use the closures_coin_report prefix and are wrapped with
     * desc() like the earlier properties.
     */
    override val currentDrawerBalance: StringDesc = ProviderClosuresMR.strings.closures_coin_report_current_balance_label_hu.desc()
    override val coinReportTotalSum: StringDesc = ProviderClosuresMR.strings.closures_coin_report_total_sum_label_hu.desc()
    override val difference: StringDesc = ProviderClosuresMR.strings.closures_coin_report_difference_label_hu.desc()
}
