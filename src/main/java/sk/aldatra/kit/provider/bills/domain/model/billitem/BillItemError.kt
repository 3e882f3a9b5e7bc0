/*
 * Sealed bill item errors, each an InfoMessageError; NotFound is the only case.
 */
package sk.aldatra.kit.provider.bills.domain.model.billitem

import sk.aldatra.kit.provider.common.domain.model.InfoMessageError

sealed interface BillItemError : InfoMessageError {
    data object NotFound : BillItemError
}
