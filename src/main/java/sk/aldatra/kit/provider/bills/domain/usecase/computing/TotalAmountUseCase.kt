/*
 * Sums totalSumInclDisc over the bill items and gives 0.0 for an empty list; unlike the payment
 * totals here, this sum is not rounded.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.computing

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

class TotalAmountUseCase internal constructor() {
    operator fun invoke(
        billList: List<BillItem>
    ): Double {
        return billList.sumOf { billItem ->
            billItem.totalSumInclDisc
        }
    }
}
