/*
 * Holds the figures of one closure as plain immutable values: money totals, counters, a
 * per-VAT-group breakdown, the amount per payment type, and the country and VAT flags. Nothing
 * here computes or checks the values, so whoever builds it must fill them consistently.
 */
package sk.aldatra.kit.provider.closures.domain.model

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.country.data.model.Country

/**
 * Money totals are Double and counters are Int. Each map holds at most one entry per VAT group
 * index or payment type. The execution date is an Instant, while the document dates are
 * LocalDateTime with no time zone.
 */
data class ClosureData(
    val closureNumber: Long,
    val executionDate: Instant,
    val oldestDocumentDate: LocalDateTime,
    val latestDocumentDate: LocalDateTime,

    val negativeSalesRevenueTotal: Double,
    val cancellationTotal: Double,
    val discountTotal: Double,
    val returnTotal: Double,
    val salesRevenueTotal: Double,
    val vatTotal: Double,
    val vatBaseTotal: Double,

    val cashTotal: Double,
    val cardTotal: Double,
    val cardOfflineTotal: Double,
    val voucherTotal: Double,
    val incomeTotal: Double,
    val expenseTotal: Double,

    val customerIncomeTotal: Double,
    val customerExpenseTotal: Double,

    val invoiceTotal: Double,
    val invoiceCancellationTotal: Double,
    val roundingTotal: Double,
    val tipsTotal: Double,
    val cardDebitsTotal: Double,
    val cardCreditsTotal: Double,

    val cancellationCounter: Int,
    val discountCounter: Int,
    val returnCounter: Int,
    val documentsCount: Int,
    val nonTaxDocumentsCount: Int,
    val tipsCount: Int,
    val cardDebitsCount: Int,
    val cardCreditsCount: Int,

    val vatGroupAndSummary: Map<VatGroup.Index, VatGroupSummary>,
    val paymentTypeAndDrawerValue: Map<PaymentType.Type, Double>,

    val isPaymentAppActivated: Boolean,
    val country: Country,
    val isCompanyVatPayer: Boolean,
) {
    /**
     * One VAT group's rate and sums, stored as given; nothing checks that vatBase plus vat equals
     * total.
     */
    data class VatGroupSummary(
        val rate: Double,
        val total: Double,
        val vatBase: Double,
        val vat: Double,
    )
}
