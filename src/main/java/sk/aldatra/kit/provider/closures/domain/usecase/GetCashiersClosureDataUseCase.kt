/*
 * Builds the closure report for one closure. It loads the closure's bills in ascending order and
 * groups them by cashier, and each cashier's bills are summed per payment type. Those per-cashier
 * results are then added up into overall totals. The report's oldest and latest document dates
 * come from the first and last bill's processed time, converted to the system default time zone.
 * Rounding through roundingProvider is applied to each cashier's sums and again to the totals.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.closures.data.computeGiveMoneyBack
import sk.aldatra.kit.provider.closures.domain.model.CashiersClosureData
import sk.aldatra.kit.provider.closures.domain.model.ClosureCashier
import sk.aldatra.kit.provider.closures.domain.model.ClosurePayments
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.tool.common.LocalDateTime

class GetCashiersClosureDataUseCase(
    private val billRepository: BillRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val usersRepository: UsersRepository,
    private val roundingProvider: RoundingProvider
) {

    suspend operator fun invoke(closureId: Closure.Id): CashiersClosureData {
        val billsForClosureData = billRepository.getBillsForClosureDataAsc(closureId.value)
        // groupBy keeps cashiers in the order of their first bill, and the mutable map below keeps
        // that insertion order.
        val billsGroupedByCashier = billsForClosureData.groupBy { it.userId }

        val closuresByCashier = mutableMapOf<ClosureCashier, ClosurePayments>()
        billsGroupedByCashier.forEach { (userId, bills) ->
            val userName = usersRepository.getUserById(userId)?.name ?: ""
            closuresByCashier[ClosureCashier(id = userId, name = userName)] = createClosurePayments(bills)
        }

        // These dates rely on the repository's ascending order: first is oldest, last is latest.
        // With no bills, both fall back to LocalDateTime().
        val closureStartedAt = billsForClosureData.firstOrNull()?.processedAtUtc
            ?.toLocalDateTime(TimeZone.currentSystemDefault()) ?: LocalDateTime()
        val closureEndedAt = billsForClosureData.lastOrNull()?.processedAtUtc
            ?.toLocalDateTime(TimeZone.currentSystemDefault()) ?: LocalDateTime()

        // Totals add the already rounded per-cashier values and round the sum again. For example,
        // cashiers at 10.10 and 5.25 give a cash total of 15.35.
        val totalPayments = ClosurePayments(
            cashTotal = roundingProvider.round(closuresByCashier.values.sumOf { it.cashTotal }),
            cardTotal = roundingProvider.round(closuresByCashier.values.sumOf { it.cardTotal }),
            cardOfflineTotal = roundingProvider.round(closuresByCashier.values.sumOf { it.cardOfflineTotal }),
            voucherTotal = roundingProvider.round(closuresByCashier.values.sumOf { it.voucherTotal })
        )

        return CashiersClosureData(
            cashierPayments = closuresByCashier,
            totalPayments = totalPayments,
            oldestDocumentDate = closureStartedAt,
            latestDocumentDate = closureEndedAt
        )
    }

    /**
     * Sums payments only for sale, invoice and their cancellation bills; bills of any other type
     * are skipped. Each running total is a raw double, rounded once at the end.
     */
    private suspend fun createClosurePayments(bills: List<Bill>): ClosurePayments {
        var cashTotal = 0.0
        var electronicTotal = 0.0
        var electronicOfflineTotal = 0.0
        var voucherTotal = 0.0

        bills.filter { it.type in listOf(
            BillType.Sale,
            BillType.SaleCancellation,
            BillType.Invoice,
            BillType.InvoiceCancellation
        ) }.forEach { bill ->
            val billPayments = billPaymentRepository.getBillPayments(bill.id).firstOrNull() ?: emptyList()
            billPayments.forEach { billPayment ->
                when (billPayment.paymentTypeInfo.type) {
                    PaymentType.Type.CASH -> cashTotal += billPayment.sumValue
                    PaymentType.Type.CARD -> electronicTotal += billPayment.sumValue
                    PaymentType.Type.CARD_OFFLINE -> electronicOfflineTotal += billPayment.sumValue
                    PaymentType.Type.CHEQUE -> voucherTotal += billPayment.sumValue
                    else -> {}
                }
            }
            // Change returned to the customer is taken out of the cash total
            val moneyBack = computeGiveMoneyBack(
                billPayments = billPayments,
                bill = bill,
                roundingProvider = roundingProvider
            )
            if (moneyBack != 0.0) {
                cashTotal -= moneyBack
            }
        }

        // Rounding happens here, after accumulation, rather than per payment, so small per-payment
        // fractions still add up before rounding.
        return ClosurePayments(
            cashTotal = roundingProvider.round(cashTotal),
            cardTotal = roundingProvider.round(electronicTotal),
            cardOfflineTotal = roundingProvider.round(electronicOfflineTotal),
            voucherTotal = roundingProvider.round(voucherTotal)
        )
    }
}
