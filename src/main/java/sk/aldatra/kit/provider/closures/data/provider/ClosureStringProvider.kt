/*
 * Defines the full set of localized labels a closure report needs, as one contract that each
 * country fills with its own implementation. Callers get an instance from getClosureStringProvider
 * and read labels as plain properties. Nothing here holds mutable state or needs a call order.
 */
package sk.aldatra.kit.provider.closures.data.provider

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc

interface ClosureStringProvider {

    /**
     * Each StringDesc is a descriptor rather than finished text, so it turns into a string only
     * when the UI localizes it.
     */
    val tipsAmount: StringDesc
    val tipsCount: StringDesc
    val creditsCount: StringDesc
    val creditsAmount: StringDesc
    val debitsCount: StringDesc
    val debitsAmount: StringDesc
    val paymentCardsTitle: StringDesc
    val turnover: StringDesc
    val corTax: StringDesc
    val vat: StringDesc
    val notVatPayer: StringDesc
    val totalTaxBase: StringDesc
    val totalTax: StringDesc
    val drawer: StringDesc
    val invoiceCancellations: StringDesc
    val invoicePayments: StringDesc
    val tips: StringDesc
    val expense: StringDesc
    val income: StringDesc
    val rounding: StringDesc
    val vouchers: StringDesc
    val payCardsOffline: StringDesc
    val payCards: StringDesc
    val cash: StringDesc
    val paymentType: StringDesc
    val receiptCount: StringDesc
    val counters: StringDesc
    val returns: StringDesc
    val discounts: StringDesc
    val cancellations: StringDesc
    val dailyOverview: StringDesc
    val totalTurnover: StringDesc
    val negativeTurnover: StringDesc
    val created: StringDesc
    val closureIn: StringDesc
    val zClosureNumber: StringDesc
    val zClosureTitle: StringDesc
    val xClosureTitle: StringDesc
    val zTerminalClosureTitle: StringDesc
    val xTerminalClosureTitle: StringDesc
    val fromSalesReceived: StringDesc
    val since: StringDesc
    val till: StringDesc
    val cashiersClosureTitle: StringDesc
    val total: StringDesc
    val pluClosureTitle: StringDesc
    val cashier: StringDesc
    val withoutGroup: StringDesc
    val coinReport: StringDesc
    /**
     * Unlike every other member this is a raw StringResource, not a StringDesc, so the caller
     * builds the descriptor itself, for example with desc() or with format() when arguments are
     * needed.
     */
    val cashInCurrency: StringResource
    val currentDrawerBalance: StringDesc
    val coinReportTotalSum: StringDesc
    val difference: StringDesc
}
