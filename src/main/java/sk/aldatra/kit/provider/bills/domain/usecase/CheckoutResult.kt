/*
 * Models the outcomes of a checkout: two in-progress states, two success variants and several
 * named failures, with Failure carrying a FailureType for errors that have no object of their own.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.tool.common.model.FailureType

/**
 * Sealed, so a when over these results is exhaustive without an else branch.
 */
sealed interface CheckoutResult {

    /**
     * Loading and Success are nested sealed groups, so a caller can match a whole group with one
     * is-check or each member on its own.
     */
    sealed interface Loading : CheckoutResult {
        data object General : Loading
        data object PrintingBill : Loading
    }

    sealed interface Success : CheckoutResult {
        data class General(val requestDocumentCopy: Boolean) : Success
        data object OutOfPaper : Success
    }

    data object OrderPrintingFailed : CheckoutResult
    data object CopyPrintingFailed : CheckoutResult
    data object DailyClosureRequired : CheckoutResult
    data object InsufficientFundsInDrawer : CheckoutResult
    data object LicenseIssue : CheckoutResult
    data object InterpreterVatIssue : CheckoutResult
    data class Failure(val type: FailureType) : CheckoutResult
}
