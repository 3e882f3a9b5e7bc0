/*
 * Supplies the Czech closure labels by binding each contract property to a resource in
 * ProviderClosuresMR whose key ends in _cz. Every value is built once, when the object is
 * constructed, and is only read afterwards. Text is resolved later, when a descriptor is
 * localized.
 */
package sk.aldatra.kit.provider.closures.data.provider

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import sk.aldatra.kit.feature.closures.ProviderClosuresMR

/**
 * getClosureStringProvider returns an instance of this class for Country.Czechia.
 */
class CzechiaClosureStringProvider : ClosureStringProvider {
    /**
     * Most properties narrow the interface type to ResourceStringDesc, which Kotlin allows for a
     * val override. Code holding this class directly sees the resource-backed type, while code
     * using the interface sees StringDesc.
     */
    override val tipsAmount: ResourceStringDesc = ProviderClosuresMR.strings.tips_amount_cz.desc()
    override val tipsCount: ResourceStringDesc = ProviderClosuresMR.strings.tips_count_cz.desc()
    /**
     * Most lines follow one pattern: the resource named after the property in snake case with _cz
     * added, wrapped by desc(). A label added to the interface needs a matching line here and in
     * the Slovak and Hungarian providers.
     */
    override val creditsCount: ResourceStringDesc = ProviderClosuresMR.strings.credits_count_cz.desc()
    override val creditsAmount: ResourceStringDesc = ProviderClosuresMR.strings.credits_amount_cz.desc()
    override val debitsCount: ResourceStringDesc = ProviderClosuresMR.strings.debits_count_cz.desc()
    override val debitsAmount: ResourceStringDesc = ProviderClosuresMR.strings.debits_amount_cz.desc()
    override val paymentCardsTitle: ResourceStringDesc = ProviderClosuresMR.strings.payment_cards_title_cz.desc()
    override val turnover: ResourceStringDesc = ProviderClosuresMR.strings.turnover_cz.desc()
    override val corTax: ResourceStringDesc = ProviderClosuresMR.strings.cor_tax_cz.desc()
    override val vat: ResourceStringDesc = ProviderClosuresMR.strings.vat_cz.desc()
    override val notVatPayer: ResourceStringDesc = ProviderClosuresMR.strings.not_vat_payer_cz.desc()
    override val totalTaxBase: ResourceStringDesc = ProviderClosuresMR.strings.total_tax_base_cz.desc()
    override val totalTax: ResourceStringDesc = ProviderClosuresMR.strings.total_tax_cz.desc()
    override val drawer: ResourceStringDesc = ProviderClosuresMR.strings.drawer_cz.desc()
    override val invoiceCancellations: ResourceStringDesc = ProviderClosuresMR.strings.invoice_cancellations_cz.desc()
    override val invoicePayments: ResourceStringDesc = ProviderClosuresMR.strings.invoice_payments_cz.desc()
    override val tips: ResourceStringDesc = ProviderClosuresMR.strings.tips_cz.desc()
    override val expense: ResourceStringDesc = ProviderClosuresMR.strings.expense_cz.desc()
    override val income: ResourceStringDesc = ProviderClosuresMR.strings.income_cz.desc()
    override val rounding: ResourceStringDesc = ProviderClosuresMR.strings.rounding_cz.desc()
    override val vouchers: ResourceStringDesc = ProviderClosuresMR.strings.vouchers_cz.desc()
    override val payCardsOffline: ResourceStringDesc = ProviderClosuresMR.strings.pay_cards_offline_cz.desc()
    override val payCards: ResourceStringDesc = ProviderClosuresMR.strings.pay_cards_cz.desc()
    override val cash: ResourceStringDesc = ProviderClosuresMR.strings.cash_cz.desc()
    override val paymentType: ResourceStringDesc = ProviderClosuresMR.strings.payment_type_cz.desc()
    override val receiptCount: ResourceStringDesc = ProviderClosuresMR.strings.receipt_count_cz.desc()
    override val counters: ResourceStringDesc = ProviderClosuresMR.strings.counters_cz.desc()
    override val returns: ResourceStringDesc = ProviderClosuresMR.strings.returns_cz.desc()
    override val discounts: ResourceStringDesc = ProviderClosuresMR.strings.discounts_cz.desc()
    override val cancellations: ResourceStringDesc = ProviderClosuresMR.strings.cancellations_cz.desc()
    override val dailyOverview: ResourceStringDesc = ProviderClosuresMR.strings.daily_overview_cz.desc()
    override val totalTurnover: ResourceStringDesc = ProviderClosuresMR.strings.total_turnover_cz.desc()
    override val negativeTurnover: ResourceStringDesc = ProviderClosuresMR.strings.negative_turnover_cz.desc()
    override val created: ResourceStringDesc = ProviderClosuresMR.strings.created_cz.desc()
    override val closureIn: ResourceStringDesc = ProviderClosuresMR.strings.closure_in_cz.desc()
    /**
     * The property is zClosureNumber, but its key is closure_number_cz, without the z_ prefix that
     * the title keys below use. Renaming either side means keeping this pairing.
     */
    override val zClosureNumber: ResourceStringDesc = ProviderClosuresMR.strings.closure_number_cz.desc()
    override val zClosureTitle: ResourceStringDesc = ProviderClosuresMR.strings.z_closure_title_cz.desc()
    override val xClosureTitle: ResourceStringDesc = ProviderClosuresMR.strings.x_closure_title_cz.desc()
    /**
     * The terminal variants have their own keys, separate from the plain Z and X titles above.
     */
    override val zTerminalClosureTitle: ResourceStringDesc = ProviderClosuresMR.strings.z_terminal_closure_title_cz.desc()
    override val xTerminalClosureTitle: ResourceStringDesc = ProviderClosuresMR.strings.x_terminal_closure_title_cz.desc()
    override val fromSalesReceived: ResourceStringDesc = ProviderClosuresMR.strings.from_sales_received_cz.desc()
    override val since: ResourceStringDesc = ProviderClosuresMR.strings.since_cz.desc()
    override val till: ResourceStringDesc = ProviderClosuresMR.strings.till_cz.desc()
    override val cashiersClosureTitle: ResourceStringDesc = ProviderClosuresMR.strings.cashiers_closure_title_cz.desc()
    override val total: ResourceStringDesc = ProviderClosuresMR.strings.total_cz.desc()
    override val pluClosureTitle: ResourceStringDesc = ProviderClosuresMR.strings.plu_closure_title_cz.desc()
    override val cashier: ResourceStringDesc = ProviderClosuresMR.strings.cashier_cz.desc()
    override val withoutGroup: ResourceStringDesc = ProviderClosuresMR.strings.without_group_cz.desc()
    /**
     * From here on the coin report labels use keys with a closures_coin_report_ prefix. They keep
     * the interface type StringDesc rather than ResourceStringDesc.
     */
    override val coinReport: StringDesc = ProviderClosuresMR.strings.closures_coin_report_title_cz.desc()
    /**
     * This is stored as the bare resource with no desc() call, matching the interface, so whoever
     * reads it decides how to turn it into text, for example with format() when it takes
     * arguments.
     */
    override val cashInCurrency: StringResource = ProviderClosuresMR.strings.closures_coin_report_cash_in_currency_label_cz
    override val currentDrawerBalance: StringDesc = ProviderClosuresMR.strings.closures_coin_report_current_balance_label_cz.desc()
    override val coinReportTotalSum: StringDesc = ProviderClosuresMR.strings.closures_coin_report_total_sum_label_cz.desc()
    /**
     * This is the last coin report label; like the others in the group it is a plain StringDesc
     * built with desc().
     */
    override val difference: StringDesc = ProviderClosuresMR.strings.closures_coin_report_difference_label_cz.desc()
}
