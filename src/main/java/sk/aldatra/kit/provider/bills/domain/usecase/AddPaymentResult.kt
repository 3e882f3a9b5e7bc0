package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

/**
 * Result of adding a payment to a bill.
 */
sealed interface AddPaymentResult {

    /**
     * Operation completed successfully.
     */
    data class Success(
        val billPaymentId: BillPayment.Id,
    ) : AddPaymentResult

    /**
     * Payment type requires a custom amount.
     */
    data class CustomAmountRequired(
        val paymentType: PaymentType,
    ) : AddPaymentResult

    /**
     * Operation failed.
     */
    sealed interface Error : AddPaymentResult {

        /**
         * Unknown error occurred.
         */
        data object Unknown : Error

        /**
         * Operation is invalid.
         */
        sealed interface Invalid : Error {

            /**
             * Invalid payment value.
             */
            data class Value(
                val value: Double?,
            ) : Invalid

            /**
             * Invalid combination of payment types.
             */
            data class PaymentTypesCombination(
                val nonCombinablePaymentTypeInfo: PaymentTypeInfo,
            ) : Invalid

            /**
             * Invalid fiscal operation combination.
             */
            data object FiscalOperationCombination : Invalid
        }
    }
}
