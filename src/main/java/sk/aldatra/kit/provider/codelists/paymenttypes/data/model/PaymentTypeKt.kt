/*
 * Adds PaymentType extensions deciding manual amount entry and rounding category; the PaymentType
 * version delegates to its Type's mapping.
 */
@file:JvmName("PaymentTypeKt")

package sk.aldatra.kit.provider.codelists.paymenttypes.data.model

import sk.aldatra.kit.provider.common.rounding.domain.RoundingCategory

/**
 * Indicates whether the payment type requires manual entry of the amount.
 */
fun PaymentType.requiresManualAmountEntry(): Boolean = setOf(
    PaymentType.Type.CASH,
    PaymentType.Type.CHEQUE,
).contains(type)

fun PaymentType.toRoundingCategory(): RoundingCategory = type.toRoundingCategory()

/**
 * Only CASH and CARD get their own category; every other type, UNKNOWN included, falls to OTHER.
 */
fun PaymentType.Type.toRoundingCategory(): RoundingCategory = when (this) {
    PaymentType.Type.CASH -> RoundingCategory.CASH
    PaymentType.Type.CARD -> RoundingCategory.CARD
    else -> RoundingCategory.OTHER
}
