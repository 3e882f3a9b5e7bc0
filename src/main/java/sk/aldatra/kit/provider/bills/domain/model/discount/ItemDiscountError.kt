/*
 * Closed set of per-item discount errors, each an InfoMessageError. Every case is a singleton data
 * object, so its toString gives the case name, and an exhaustive when needs all five cases.
 */
package sk.aldatra.kit.provider.bills.domain.model.discount

import sk.aldatra.kit.provider.common.domain.model.InfoMessageError

sealed interface ItemDiscountError : InfoMessageError {
    data object ReturnedItem : ItemDiscountError
    data object OutOfRange : ItemDiscountError
    data object GreaterThanPrice : ItemDiscountError
    data object NotGreaterThanZero : ItemDiscountError
    data object NettoArticle : ItemDiscountError
}
