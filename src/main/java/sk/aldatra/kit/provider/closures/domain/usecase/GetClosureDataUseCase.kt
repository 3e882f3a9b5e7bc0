/*
 * Builds the aggregated figures for one closure by replaying its bills in ascending order into one
 * mutable ClosureDataMessenger, then freezing the result into a ClosureData. The latest drawer
 * values are loaded first. Each bill is then sent by type to a handler that adds its items,
 * payments and change into shared counters, totals, per-VAT-group summaries and per-payment-type
 * drawer values. Only after every bill has been applied are the VAT summaries rounded and summed
 * into the VAT and revenue totals. Tips, payment-app activation, country and VAT-payer status are
 * read separately at the end.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.closures.data.computeGiveMoneyBack
import sk.aldatra.kit.provider.closures.domain.model.ClosureData
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.LocalDateTime
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.isPositive
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Each invoke call creates its own messenger, so no aggregation state is kept between calls; the
 * constructor only holds repositories and providers.
 */
class GetClosureDataUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val billPaymentCardInfoRepository: BillPaymentCardInfoRepository,
    private val closureRepository: ClosureRepository,
    private val roundingProvider: RoundingProvider,
    private val drawerRepository: DrawerRepository,
    private val nativeProtocolClient: NativeProtocolClient,
    private val observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
    private val companyRepository: CompanyRepository,
) {

    /**
     * Created on first use, which is the verbose log at the end of invoke.
     */
    private val log by lazy { Logging("GetClosureDataUseCase") }

    /**
     * Returns null only when the closure id is unknown; a closure with no bills still yields a
     * ClosureData with zero totals.
     */
    suspend operator fun invoke(closureId: Closure.Id): ClosureData? {
        val closure = closureRepository.getById(closureId) ?: return null
        // Ascending order matters: the first and last bills supply the oldest and latest document
        // dates below.
        val bills = billRepository.getBillsForClosureDataAsc(closureId.value)
        val messenger = ClosureDataMessenger()
        // Must run before the bills are appended, because bill payments add onto these drawer
        // values rather than starting from zero.
        loadCurrentDrawerState(messenger)
        bills.forEach {
            appendBill(messenger, it)
        }

        // Tips come from a per-closure query, not from the bill replay, so the bills do not affect
        // tipsTotal or tipsCount.
        val tipsInfo = billPaymentCardInfoRepository.tipsInfoByClosure(closureId.value)

        // Each group is rounded before it is summed, so the closure totals equal the sum of the
        // rounded group values. With rounding to cents, two groups of 1.004 give 1.00 + 1.00 =
        // 2.00, not round(2.008) = 2.01. salesRevenueTotal is filled only here, so invoices, which
        // go into the no-VAT group, count as revenue too.
        messenger.vatGroupAndSummary.forEach { (_, summary) ->
            summary.vat = summary.vat.round()
            summary.total = summary.total.round()
            summary.vatBase = summary.vatBase.round()

            messenger.vatTotal += summary.vat
            messenger.salesRevenueTotal += summary.total
            messenger.vatBaseTotal += summary.vatBase
        }

        // closedAtUtc is the moment this data is built. startedAt and endedAt depend on the
        // ascending bill order and fall back to LocalDateTime() when there are no bills. The card
        // debit and credit totals are passed unrounded. isPaymentAppActivated is false when the info command
        // fails.
        var closureData = ClosureData(
            closureNumber = closure.number,
            executionDate = Clock.System.now(),
            oldestDocumentDate = bills.firstOrNull()?.processedAtUtc?.toLocalDateTime(TimeZone.currentSystemDefault()) ?: LocalDateTime(),
            latestDocumentDate = bills.lastOrNull()?.processedAtUtc?.toLocalDateTime(TimeZone.currentSystemDefault()) ?: LocalDateTime(),
            negativeSalesRevenueTotal = messenger.negativeSalesRevenueTotal.round(),
            cancellationTotal = 0.0,
            discountTotal = messenger.discountTotal.round(),
            returnTotal = messenger.returnTotal.round(),
            salesRevenueTotal = messenger.salesRevenueTotal.round(),
            vatTotal = messenger.vatTotal.round(),
            vatBaseTotal = messenger.vatBaseTotal.round(),
            cashTotal = messenger.cashTotal.round(),
            cardTotal = messenger.cardTotal.round(),
            cardOfflineTotal = messenger.cardOfflineTotal.round(),
            voucherTotal = messenger.voucherTotal.round(),
            incomeTotal = messenger.incomeTotal.round(),
            expenseTotal = messenger.expenseTotal.round(),
            customerIncomeTotal = 0.0,
            customerExpenseTotal = 0.0,
            invoiceTotal = messenger.invoiceTotal.round(),
            invoiceCancellationTotal = messenger.invoiceCancellationTotal.round(),
            roundingTotal = messenger.roundingTotal.round(),
            tipsTotal = tipsInfo.total,
            cardDebitsTotal = messenger.cardDebitsTotal,
            cardCreditsTotal = messenger.cardCreditsTotal,
            cancellationCounter = 0,
            discountCounter = messenger.discountCounter,
            returnCounter = messenger.returnCounter,
            documentsCount = messenger.documentsCounter,
            nonTaxDocumentsCount = messenger.nonTaxDocumentsCounter,
            tipsCount = tipsInfo.count,
            cardDebitsCount = messenger.cardDebitsCount,
            cardCreditsCount = messenger.cardCreditsCount,
            vatGroupAndSummary = messenger.vatGroupAndSummary.mapValues {
                // The summaries were already rounded in the loop above, so they are copied
                // unchanged into immutable values.
                ClosureData.VatGroupSummary(
                    rate = it.value.rate,
                    total = it.value.total,
                    vatBase = it.value.vatBase,
                    vat = it.value.vat
                )
            },
            paymentTypeAndDrawerValue = messenger.paymentTypeAndDrawerValue.toMap(),
            isPaymentAppActivated = nativeProtocolClient.sendFrInfoCommand().successOrNull()?.isPaActivated ?: false,
            country = observeSelectedBusinessCountryOrThrowUseCase().first(),
            isCompanyVatPayer = companyRepository.getCurrentCompanyDetail().first()?.isVatPayer ?: false
        )

        // Logs the whole result, including every total and the VAT group map.
        log { Event.Info.Verbose("Closure data for closure $closureId: $closureData") }

        return closureData
    }

    /**
     * Types not listed fall into the empty branch: they add nothing to counts, totals or drawers.
     */
    private suspend fun appendBill(messenger: ClosureDataMessenger, bill: Bill) {
        when (bill.type) {
            BillType.Deposit -> {
                appendDeposit(messenger, bill)
            }

            BillType.Withdraw -> {
                appendWithdraw(messenger, bill)
            }

            BillType.Sale,
            BillType.SaleCancellation,
            BillType.SaleReturn -> {
                appendSale(messenger, bill)
            }

            // Non-tax documents are only counted; their items and payments are not read, so they
            // change no totals and no drawer values.
            BillType.NonTax -> messenger.nonTaxDocumentsCounter++

            BillType.Invoice,
            BillType.InvoiceCancellation -> {
                appendInvoice(messenger, bill)
            }

            else -> {}
        }
    }

    /**
     * Sale, cancellation and return bills share this path, and the sign of each item decides how
     * it is booked. Payments are first added to totals and drawers at face value, and then the
     * change handed back is taken off cash.
     */
    private suspend fun appendSale(messenger: ClosureDataMessenger, bill: Bill) {
        messenger.documentsCounter++
        messenger.roundingTotal += bill.rounding ?: 0.0
        // Reads only the first emission of the items flow, and treats a missing emission as no
        // items.
        val billItems = billItemRepository.getBillItems(bill.id).firstOrNull().orEmpty()
        billItems.forEach {
            appendSaleBillItem(messenger, it)
        }
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull().orEmpty()
        billPayments.forEach { billPayment ->
            appendBillPayment(messenger, billPayment)
        }
        updateDrawers(messenger, billPayments)
        // Example: a cash payment of 20.00 on a 17.50 bill that gives back 2.50 adds 20.00 to
        // cashTotal and the cash drawer, then takes off 2.50, leaving 17.50 in each.
        computeGiveMoneyBack(
            billPayments = billPayments,
            bill = bill,
            roundingProvider = roundingProvider
        ).let { giveMoneyBack ->
            if (giveMoneyBack != 0.0) {
                messenger.cashTotal -= giveMoneyBack
                minusCashDrawer(messenger, giveMoneyBack)
            }
        }
    }

    /**
     * Invoices are booked as whole amounts with no item lookup, so they never change discount
     * counts and add no VAT.
     */
    private suspend fun appendInvoice(messenger: ClosureDataMessenger, bill: Bill) {
        messenger.documentsCounter++
        messenger.roundingTotal += bill.rounding ?: 0.0

        // The invoice total includes the bill's rounding. A negative total is booked as a
        // cancellation by absolute value, and returnTotal also gets the absolute amount.
        val totalRounded = roundingProvider.round(bill.totalSumIncDisc + (bill.rounding ?: 0.0))
        // Example: a total of -50.00 with rounding 0.02 gives totalRounded round(-49.98).
        // returnTotal gets 50.00 without the rounding, invoiceCancellationTotal gets 49.98, and
        // the return counter goes up by one.
        if (bill.totalSumIncDisc.isNegative()) {
            messenger.apply {
                returnCounter++
                returnTotal += bill.totalSumIncDisc.absoluteValue
                invoiceCancellationTotal += totalRounded.absoluteValue
            }
        } else {
            // Example: a total of 100.00 with rounding -0.01 adds 99.99 to invoiceTotal.
            messenger.invoiceTotal += totalRounded
        }

        // The invoice goes into the no-VAT group at rate 0, so total and vatBase both get the
        // signed, unrounded amount and vat is left unchanged; a cancellation lowers the group.
        updateVatGroupAndSummary(
            messenger = messenger,
            vatGroupIndex = VatGroup.noVatIndex,
            vatGroupRate = 0.0
        ) { summary ->
            summary.total += bill.totalSumIncDisc
            summary.vatBase += bill.totalSumIncDisc
        }
        // Same payment, drawer and change handling as for sales.
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull().orEmpty()
        billPayments.forEach { billPayment ->
            appendBillPayment(messenger, billPayment)
        }
        updateDrawers(messenger, billPayments)
        computeGiveMoneyBack(
            billPayments = billPayments,
            bill = bill,
            roundingProvider = roundingProvider
        ).let { giveMoneyBack ->
            if (giveMoneyBack != 0.0) {
                messenger.cashTotal -= giveMoneyBack
                minusCashDrawer(messenger, giveMoneyBack)
            }
        }
    }

    /**
     * A missing cash entry counts as 0, so the drawer value can go negative. The result is rounded
     * after each subtraction.
     */
    private fun minusCashDrawer(messenger: ClosureDataMessenger, cashValue: Double) {
        messenger.paymentTypeAndDrawerValue[PaymentType.Type.CASH] = roundingProvider.round(
            (messenger.paymentTypeAndDrawerValue[PaymentType.Type.CASH] ?: 0.0) - cashValue
        )
    }

    /**
     * Only cash, card, offline card and cheque change payment totals. Other payment types still
     * reach the drawer map through updateDrawers.
     */
    private suspend fun appendBillPayment(messenger: ClosureDataMessenger, billPayment: BillPayment) {
        when (billPayment.paymentTypeInfo.type) {
            PaymentType.Type.CASH -> {
                messenger.cashTotal += billPayment.sumValue
            }
            // cardTotal takes every card payment, but the debit and credit split counts only
            // payments whose card info exists and is accepted.
            PaymentType.Type.CARD -> {
                val sumValue = billPayment.sumValue
                messenger.cardTotal += sumValue
                // One repository lookup for each card payment.
                val billPaymentCardInfo = billPaymentCardInfoRepository.getBillPaymentCardInfo(billPayment.id)
                if (billPaymentCardInfo?.isAccepted == true) {
                    // Positive sums are debits. Any other value, including any the isPositive
                    // check rejects, is counted as a credit by absolute value, so credits are
                    // always added as non-negative amounts.
                    if (sumValue.isPositive()) {
                        messenger.apply{
                            cardDebitsCount++
                            cardDebitsTotal += sumValue
                        }
                    } else {
                        messenger.apply {
                            cardCreditsCount++
                            cardCreditsTotal += sumValue.absoluteValue
                        }
                    }
                }
            }
            PaymentType.Type.CARD_OFFLINE -> {
                messenger.cardOfflineTotal += billPayment.sumValue
            }
            // Cheque payments are totalled as vouchers.
            PaymentType.Type.CHEQUE -> {
                messenger.voucherTotal += billPayment.sumValue
            }
            else -> { /*Intentional noop*/ }
        }
    }

    /**
     * Example: an item of -12.10 adds 12.10 to negativeSalesRevenueTotal and returnTotal. Each of
     * its discounts takes one off discountCounter and its absolute value off discountTotal, so a
     * returned discounted item undoes the discount counted on the sale.
     */
    private fun appendSaleBillItem(messenger: ClosureDataMessenger, billItem: BillItem) {
        if (billItem.totalSumInclDisc.isNegative()) { // negative item is a cancellation/return
            messenger.apply {
                negativeSalesRevenueTotal += billItem.totalSumInclDisc.absoluteValue
                returnTotal += billItem.totalSumInclDisc.absoluteValue
                returnCounter++
                billItem.allDiscounts.forEach { discount ->
                    discountCounter--
                    discountTotal -= discount.value.absoluteValue
                }
            }
        } else {
            // Discounts are summed by absolute value whatever sign they are stored with.
            billItem.allDiscounts.forEach { discount ->
                messenger.discountCounter++
                messenger.discountTotal += discount.value.absoluteValue
            }
        }
        // Example at rate 21 and 12.10: the divisor round(1.21) = 1.21 gives base round(10.00) =
        // 10.00 and vat 2.10. A negative item gives -10.00 and -2.10 and lowers the group.
        updateVatGroupAndSummary(
            messenger = messenger,
            vatGroupIndex = billItem.vatGroupIndex,
            vatGroupRate = billItem.vatGroupRate
        ) { summary ->
            val basePart = roundingProvider.round(
                billItem.totalSumInclDisc / roundingProvider.round((1 + (summary.rate / 100))))
            // The group total gets the unrounded item sum; it is rounded only once, in invoke.
            summary.total += billItem.totalSumInclDisc
            summary.vat += (billItem.totalSumInclDisc - basePart)
            summary.vatBase += basePart
        }
    }

    /**
     * Expense is booked by absolute value, but drawers change by the signed payment sums. No
     * payment totals and no document counter change here.
     */
    private suspend fun appendWithdraw(messenger: ClosureDataMessenger, bill: Bill) {
        messenger.expenseTotal += bill.totalSumIncDisc.absoluteValue
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull().orEmpty()
        updateDrawers(messenger, billPayments)
    }

    /**
     * Income keeps the bill's sign, unlike withdrawals.
     */
    private suspend fun appendDeposit(messenger: ClosureDataMessenger, bill: Bill) {
        messenger.incomeTotal += bill.totalSumIncDisc
        val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull().orEmpty()
        updateDrawers(messenger, billPayments)
    }

    /**
     * Each payment's signed sum is added to its type's drawer value, starting from 0 if there is
     * no entry, and the value is rounded after each addition.
     */
    private fun updateDrawers(messenger: ClosureDataMessenger, billPayments: List<BillPayment>) {
        billPayments.forEach { billPayment ->
            messenger.paymentTypeAndDrawerValue[billPayment.paymentTypeInfo.type] = roundingProvider.round((
                    messenger.paymentTypeAndDrawerValue[billPayment.paymentTypeInfo.type] ?: 0.0) + billPayment.sumValue)
        }
    }

    /**
     * Rounds using the injected provider, so every value rounded here follows its rules.
     */
    private fun Double.round() = roundingProvider.round(this)

    /**
     * The summary for an index is created on first use with the given rate. Later calls with the
     * same index keep that first rate, even if they pass a different one.
     */
    private fun updateVatGroupAndSummary(
        messenger: ClosureDataMessenger,
        vatGroupIndex: VatGroup.Index,
        vatGroupRate: Double,
        block: (vatGroupAndSummary: ClosureDataMessenger.VatGroupSummary) -> Unit
    ) {
        // Created here, so the let below always finds a summary and block always runs.
        if (messenger.vatGroupAndSummary[vatGroupIndex] == null) {
            messenger.vatGroupAndSummary[vatGroupIndex] = ClosureDataMessenger.VatGroupSummary(
                rate = vatGroupRate
            )
        }
        messenger.vatGroupAndSummary[vatGroupIndex]?.let { vatGroupAndSummary ->
            block(vatGroupAndSummary)
        }
    }

    /**
     * Overwrites by payment type, so if several latest items share a type, the last one in the
     * list sets the starting value.
     */
    private suspend fun loadCurrentDrawerState(messenger: ClosureDataMessenger) {
        drawerRepository.getLatestDrawerItems().forEach {
            messenger.paymentTypeAndDrawerValue[it.paymentTypeType] = it.value
        }
    }
}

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
     * Accumulates raw, signed values while bills are replayed. invoke rounds them only once, after
     * every bill has been applied.
     */
    data class VatGroupSummary(
        val rate: Double,
        var total: Double = 0.0,
        var vatBase: Double = 0.0,
        var vat: Double = 0.0
    )
}
