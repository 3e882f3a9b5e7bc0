package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

/**
 * Validates payment compatibility between existing bill payments and new payment type.
 * Allows: a single payment type, CARD + anything, combinedPayments types among themselves.
 * Forbids: nonTaxable mixed with other types, and mixing with a type that doesn't allow combined payments.
 */
class ValidatePaymentCombinationUseCase {

    operator fun invoke(
        billPayments: List<BillPayment>,
        paymentType: PaymentType
    ): ValidatePaymentCombinationResult {
        // The new type is included, so paying again with the bill's only type counts as one type
        // and is valid.
        val distinctTypes =
            (billPayments.map { it.paymentTypeInfo.type } + paymentType.type).distinct()
        val hasMultipleTypes = distinctTypes.size > 1
        // A card either already on the bill or being added allows mixing.
        val containsCard = PaymentType.Type.CARD in distinctTypes

        return when {
            hasMultipleTypes -> {
                // nonTaxable payment types can't be combined with other payment types
                if (paymentType.nonTaxable) {
                    // This is checked before card, so a non-taxable card still can't be mixed.
                    ValidatePaymentCombinationResult.Invalid.InvalidFiscalOperationCombination
                } else if (containsCard) {
                    // Card can combine with anything
                    ValidatePaymentCombinationResult.Valid
                } else {
                    // Names the offending type: the first existing payment without
                    // combinedPayments, or the new type itself.
                    val invalidNonCombinablePaymentType = if (paymentType.combinedPayments) {
                        val nonCombinedPayment: BillPayment.PaymentTypeInfo? =
                            billPayments.map { it.paymentTypeInfo }.firstOrNull { !it.combinedPayments }
                        nonCombinedPayment?.let {
                            PaymentTypeInfo(type = it.type, name = it.name)
                        }
                    } else {
                        PaymentTypeInfo(type = paymentType.type, name = paymentType.name)
                    }

                    // Null means every existing payment allows combining.
                    if (invalidNonCombinablePaymentType != null) {
                        ValidatePaymentCombinationResult.Invalid.InvalidPaymentTypesCombination(
                            nonCombinablePaymentTypeInfo = invalidNonCombinablePaymentType
                        )
                    } else {
                        ValidatePaymentCombinationResult.Valid
                    }
                }
            }

            else -> ValidatePaymentCombinationResult.Valid
        }
    }
}
