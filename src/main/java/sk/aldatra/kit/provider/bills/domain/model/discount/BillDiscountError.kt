/*
 * Closed set of bill-wide discount errors, each an InfoMessageError; because the interface is
 * sealed, an exhaustive when over it must cover all four cases.
 */
package sk.aldatra.kit.provider.bills.domain.model.discount

import sk.aldatra.kit.provider.common.domain.model.InfoMessageError

sealed interface BillDiscountError : InfoMessageError {
    data object GreaterThanTotalSumInclDisc : BillDiscountError
    data object ReturnedItems : BillDiscountError
    data object NotGreaterThanZero : BillDiscountError

    data object OutOfRange : BillDiscountError
}
