/*
 * Supplies the closure-report labels for the ClosureStringProvider contract by mapping each
 * property to a fixed _sk string key in ProviderClosuresMR. Each value is built once, when the
 * instance is constructed, and held as an immutable field, so repeated reads return the same
 * object. Calling desc() only wraps the resource key. The text itself is resolved later, when a
 * caller turns the desc into a string with the platform's localization context. No state is shared
 * between properties, and no call order matters.
 */
package sk.aldatra.kit.provider.closures.data.provider

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import sk.aldatra.kit.feature.closures.ProviderClosuresMR

/**
 * Has no constructor parameters or mutable state, so one instance can be reused wherever this set
 * of labels is needed. Every member is an override, so adding a label means declaring it in
 * ClosureStringProvider as well.
 */
class SlovakiaClosureStringProvider : ClosureStringProvider {
    /**
     * Most labels are exposed as ResourceStringDesc, so callers get the concrete resource-backed
     * type. The key follows the pattern property name in snake case plus _sk; for example,
     * tipsAmount maps to tips_amount_sk.
     */
    override val tipsAmount: ResourceStringDesc =
        ProviderClosuresMR.strings.tips_amount_sk.desc()
    override val tipsCount: ResourceStringDesc =
        ProviderClosuresMR.strings.tips_count_sk.desc()
    override val creditsCount: ResourceStringDesc =
        ProviderClosuresMR.strings.credits_count_sk.desc()
    override val creditsAmount: ResourceStringDesc =
        ProviderClosuresMR.strings.credits_amount_sk.desc()
    override val debitsCount: ResourceStringDesc =
        ProviderClosuresMR.strings.debits_count_sk.desc()
    override val debitsAmount: ResourceStringDesc =
        ProviderClosuresMR.strings.debits_amount_sk.desc()
    override val paymentCardsTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.payment_cards_title_sk.desc()
    override val turnover: ResourceStringDesc =
        ProviderClosuresMR.strings.turnover_sk.desc()
    /**
     * The property name corTax and the key cor_tax_sk are used as they stand. When a key is
     * renamed in the resources, only the right-hand side of that property changes.
     */
    override val corTax: ResourceStringDesc =
        ProviderClosuresMR.strings.cor_tax_sk.desc()
    override val vat: ResourceStringDesc =
        ProviderClosuresMR.strings.vat_sk.desc()
    override val notVatPayer: ResourceStringDesc =
        ProviderClosuresMR.strings.not_vat_payer_sk.desc()
    override val totalTaxBase: ResourceStringDesc =
        ProviderClosuresMR.strings.total_tax_base_sk.desc()
    override val totalTax: ResourceStringDesc =
        ProviderClosuresMR.strings.total_tax_sk.desc()
    override val drawer: ResourceStringDesc =
        ProviderClosuresMR.strings.drawer_sk.desc()
    override val invoiceCancellations: ResourceStringDesc =
        ProviderClosuresMR.strings.invoice_cancellations_sk.desc()
    override val invoicePayments: ResourceStringDesc =
        ProviderClosuresMR.strings.invoice_payments_sk.desc()
    override val tips: ResourceStringDesc =
        ProviderClosuresMR.strings.tips_sk.desc()
    override val expense: ResourceStringDesc =
        ProviderClosuresMR.strings.expense_sk.desc()
    override val income: ResourceStringDesc =
        ProviderClosuresMR.strings.income_sk.desc()
    override val rounding: ResourceStringDesc =
        ProviderClosuresMR.strings.rounding_sk.desc()
    override val vouchers: ResourceStringDesc =
        ProviderClosuresMR.strings.vouchers_sk.desc()
    override val payCardsOffline: ResourceStringDesc =
        ProviderClosuresMR.strings.pay_cards_offline_sk.desc()
    override val payCards: ResourceStringDesc =
        ProviderClosuresMR.strings.pay_cards_sk.desc()
    override val cash: ResourceStringDesc =
        ProviderClosuresMR.strings.cash_sk.desc()
    override val paymentType: ResourceStringDesc =
        ProviderClosuresMR.strings.payment_type_sk.desc()
    override val receiptCount: ResourceStringDesc =
        ProviderClosuresMR.strings.receipt_count_sk.desc()
    override val counters: ResourceStringDesc =
        ProviderClosuresMR.strings.counters_sk.desc()
    override val returns: ResourceStringDesc =
        ProviderClosuresMR.strings.returns_sk.desc()
    override val discounts: ResourceStringDesc =
        ProviderClosuresMR.strings.discounts_sk.desc()
    override val cancellations: ResourceStringDesc =
        ProviderClosuresMR.strings.cancellations_sk.desc()
    override val dailyOverview: ResourceStringDesc =
        ProviderClosuresMR.strings.daily_overview_sk.desc()
    override val totalTurnover: ResourceStringDesc =
        ProviderClosuresMR.strings.total_turnover_sk.desc()
    override val negativeTurnover: ResourceStringDesc =
        ProviderClosuresMR.strings.negative_turnover_sk.desc()
    override val created: ResourceStringDesc =
        ProviderClosuresMR.strings.created_sk.desc()
    override val closureIn: ResourceStringDesc =
        ProviderClosuresMR.strings.closure_in_sk.desc()
    /**
     * The property name carries a z prefix, but the key it reads is closure_number_sk, which has
     * none. Renaming either side must keep this pairing.
     */
    override val zClosureNumber: ResourceStringDesc =
        ProviderClosuresMR.strings.closure_number_sk.desc()
    /**
     * The z and x closure titles, including the terminal variants below, are four separate keys.
     * Each report type therefore gets its own text rather than a shared title with a parameter.
     */
    override val zClosureTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.z_closure_title_sk.desc()
    override val xClosureTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.x_closure_title_sk.desc()
    override val zTerminalClosureTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.z_terminal_closure_title_sk.desc()
    override val xTerminalClosureTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.x_terminal_closure_title_sk.desc()
    override val fromSalesReceived: ResourceStringDesc =
        ProviderClosuresMR.strings.from_sales_received_sk.desc()
    override val since: ResourceStringDesc =
        ProviderClosuresMR.strings.since_sk.desc()
    override val till: ResourceStringDesc =
        ProviderClosuresMR.strings.till_sk.desc()
    /**
     * cashiersClosureTitle and pluClosureTitle read their own keys. Nothing here builds one title
     * from another.
     */
    override val cashiersClosureTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.cashiers_closure_title_sk.desc()
    override val total: ResourceStringDesc =
        ProviderClosuresMR.strings.total_sk.desc()
    override val pluClosureTitle: ResourceStringDesc =
        ProviderClosuresMR.strings.plu_closure_title_sk.desc()
    override val cashier: ResourceStringDesc =
        ProviderClosuresMR.strings.cashier_sk.desc()
    override val withoutGroup: ResourceStringDesc =
        ProviderClosuresMR.strings.without_group_sk.desc()

    /**
     * The coin-report group uses longer keys with a closures_coin_report_ prefix. Its descs are
     * declared with the wider StringDesc type, so callers see only StringDesc even though desc()
     * still builds a ResourceStringDesc.
     */
    override val coinReport: StringDesc =
        ProviderClosuresMR.strings.closures_coin_report_title_sk.desc()
    /**
     * This is the only member returned as a raw StringResource without desc(). The caller receives
     * the resource key itself and must build or resolve the text on its own.
     */
    override val cashInCurrency: StringResource =
        ProviderClosuresMR.strings.closures_coin_report_cash_in_currency_label_sk
    override val currentDrawerBalance: StringDesc =
        ProviderClosuresMR.strings.closures_coin_report_current_balance_label_sk.desc()
    override val coinReportTotalSum: StringDesc =
        ProviderClosuresMR.strings.closures_coin_report_total_sum_label_sk.desc()
    /**
     * The difference label closes the coin-report group. Like the others, it is created eagerly
     * with the instance and never changes afterwards.
     */
    override val difference: StringDesc =
        ProviderClosuresMR.strings.closures_coin_report_difference_label_sk.desc()
}
