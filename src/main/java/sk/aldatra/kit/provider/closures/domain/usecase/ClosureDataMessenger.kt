package sk.aldatra.kit.provider.closures.domain.usecase

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup

/**
 * Container for aggregated counters and totals used during closure calculation.
 *
 * This class holds values for document counters, financial totals,
 * payment & vat group aggregations.
 */
private data class ClosureDataMessenger(
    /** Per-VAT group aggregated values */
    val vatGroupAndSummary: MutableMap<VatGroup.Index, VatGroupSummary> = mutableMapOf(),
    /** Per-payment type aggregated totals */
    val paymentTypeAndDrawerValue: MutableMap<PaymentType.Type, Double> = mutableMapOf(),

    // Counters
    var returnCounter: Int = 0,
    var discountCounter: Int = 0,
    var documentsCounter: Int = 0,
    var nonTaxDocumentsCounter: Int = 0,
    var cardDebitsCount: Int = 0,
    var cardCreditsCount: Int = 0,

    // Totals
    var roundingTotal: Double = 0.0,
    var incomeTotal: Double = 0.0,
    var expenseTotal: Double = 0.0,
    var invoiceTotal: Double = 0.0,
    var invoiceCancellationTotal: Double = 0.0,
    var voucherTotal: Double = 0.0,
    var cardOfflineTotal: Double = 0.0,
    var cardTotal: Double = 0.0,
    var cashTotal: Double = 0.0,
    var negativeSalesRevenueTotal: Double = 0.0,
    var discountTotal: Double = 0.0,
    var returnTotal: Double = 0.0,
    var salesRevenueTotal: Double = 0.0,
    var vatTotal: Double = 0.0,
    var vatBaseTotal: Double = 0.0,
    var cardDebitsTotal: Double = 0.0,
    var cardCreditsTotal: Double = 0.0,
) {
    /**
     * Running sums for one VAT group, stored as a value in vatGroupAndSummary. Only rate is fixed;
     * total, vatBase and vat start at zero and are mutable, so an entry can be added to in place.
     * Equality and hash change as they grow, so summaries shouldn't be set elements or map keys.
     */
    data class VatGroupSummary(
        val rate: Double,
        var total: Double = 0.0,
        var vatBase: Double = 0.0,
        var vat: Double = 0.0
    )
}
