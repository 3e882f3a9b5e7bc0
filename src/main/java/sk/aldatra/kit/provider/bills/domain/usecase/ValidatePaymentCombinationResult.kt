/*
 * Outcome of checking a new payment type against a bill's existing payments: valid, or one of two
 * invalid kinds.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

sealed interface ValidatePaymentCombinationResult {

    data object Valid : ValidatePaymentCombinationResult

    sealed interface Invalid : ValidatePaymentCombinationResult {

        /**
         * Names the payment type that does not allow combined payments, so it can be reported.
         */
        data class InvalidPaymentTypesCombination(
            val nonCombinablePaymentTypeInfo: PaymentTypeInfo
        ) : Invalid

        data object InvalidFiscalOperationCombination : Invalid
    }
}
