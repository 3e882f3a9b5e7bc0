/*
 * Turns products and payments into display strings for the cash desk. Numbers go through
 * Utils.convertNumber, and the currency suffix and rounding scale come from SPManager. Product
 * totals and discounts ask the item processor built by BusinessProcessorFactory whether a discount
 * applies, and show the discounted value or a discount label only when it does. The trimming in
 * formatAmountWithAvailableAmount works on the already formatted text, so it accepts either '.' or
 * ',' as the separator. Payment value strings multiply the per-unit value by the payment's count.
 */
package com.zallador.a3pos.extensions

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.enums.PaymentTypeId
import com.zallador.a3pos.payment.Payment
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.Utils
import java.math.BigDecimal
import sk.aldatra.businesslogic.BusinessProcessorFactory

/**
 * A null unit gives zero decimal places and an empty unit suffix.
 */
fun Product.formatAmount(context: Context): String =
    Utils.convertNumber(
        context,
        amount,
        unit?.decimalDigits ?: 0
    ) + " " + (unit ?: "")

fun Product.formatAmountWithAvailableAmount(context: Context, availableAmount: BigDecimal): String {
    var availableAmountString = Utils.convertNumber(
        context,
        availableAmount,
        unit?.decimalDigits ?: 0
    )

    // Trailing zeros are stripped only when the unit has decimal places, so "10" with zero digits
    // stays "10" instead of becoming "1"; with three digits "1,500" becomes "1,5".
    var i = availableAmountString.length - 1
    while (i >= 0 && availableAmountString[i] == '0'
                && (unit?.decimalDigits ?: 0) > 0
    ) {
        i--
    }
    // Removes at most one separator left bare after the zeros, so "2,000" becomes "2".
    if (i >= 0 && (availableAmountString[i] == '.' || availableAmountString[i] == ',')) {
        i--
    }

    // The integer part is kept, so "0,000" is shown as "0"; only an empty result stays empty.
    availableAmountString = if (i < 0) {
        ""
    } else {
        availableAmountString.subSequence(0, i + 1).toString()
    }

    var productAmountAsString = Utils.convertNumber(
        context,
        amount,
        unit?.decimalDigits ?: 0
    )

    // Uses the same trimming as above, applied to the product's own amount.
    i = productAmountAsString.length - 1
    while (i >= 0 && productAmountAsString[i] == '0'
                && (unit?.decimalDigits ?: 0) > 0
    ) {
        i--
    }
    if (i >= 0 && (productAmountAsString[i] == '.' || productAmountAsString[i] == ',')) {
        i--
    }

    productAmountAsString = if (i < 0) {
        ""
    } else {
        productAmountAsString.subSequence(0, i + 1).toString()
    }

    // Example: an available amount of 1,500 and an amount of 2,000 give "1,5/2" followed by the
    // unit.
    return "$availableAmountString/$productAmountAsString " + (unit ?: "")
}

@Suppress("HasPlatformType")
fun Product.formatUnitPrice(context: Context, spManager: SPManager) =
    price?.let { Utils.convertNumber(context, it, spManager.roundingScale) + spManager.currency }
		?: ""

@Suppress("HasPlatformType")
fun Product.formatTotalPrice(context: Context, spManager: SPManager): String {
	// With no price this returns an empty string and the item processor is never built.
	return price?.let {
		val item = BusinessProcessorFactory(spManager)
			.getItemProcessor(this, null)
		if (item.itemDiscountValue.compareTo(BigDecimal.ZERO) != 0) {
			return@let Utils.convertNumber(context, item.itemValueAfterDiscount, 2) + spManager.currency
		} else {
			// No discount, so the total is price times amount, for example 1.20 × 3 = 3.60, shown
			// with two decimals.
			return@let Utils.convertNumber(context, it * amount, 2) + spManager.currency
		}
	} ?: ""
}

@Suppress("HasPlatformType")
fun Product.formatDiscount(context: Context, spManager: SPManager): String {
	return price?.let {
		val item = BusinessProcessorFactory(spManager)
			.getItemProcessor(this, null)
		if (item.itemDiscountValue.compareTo(BigDecimal.ZERO) != 0) {
			val discount = context.getText(R.string.discount)
			// A positive percentage is shown as "10 %"; otherwise the fixed amountDiscount is
			// shown in currency.
			val discountValue = if ((this.discount <= BigDecimal.ZERO)) {
				Utils.convertNumber(context, this.amountDiscount, 2) + spManager.currency
			} else {
				this.discount.toPlainString() + " %"
			}
			return@let discount.toString() + ": " + discountValue
		} else {
			return@let "---"
		}
	} ?: "---"
}

fun Payment.formatAmount(context: Context) =
	Utils.convertNumber(context, BigDecimal(amount), 0) + " ks"

fun Payment.formatName(context: Context): String = context.getString(
	when (type) {
		PaymentTypeId.CASH.value -> R.string.payment_method_cash
		PaymentTypeId.CARD.value -> R.string.payment_method_card
		PaymentTypeId.CHEQUE.value -> R.string.payment_method_cheque
		PaymentTypeId.MEAL_TICKET.value -> R.string.payment_method_meal_ticket
		PaymentTypeId.CARD_OFFLINE.value -> R.string.offline_card_payment
		else -> R.string.payment_method_cash
	}
)

fun Payment.formatValue(context: Context, spManager: SPManager): String {
	return value?.let {
		val total = BigDecimal(amount)
		val value = it * total
		// The value and value × count are equal when the count is 1 or the value is zero, and then
		// the string is empty; a value of 5 with a count of 2 shows 5.00 with the currency.
		if (it.compareTo(value) == 0) ""
		else Utils.convertNumber(context, it, 2) + spManager.currency
	} ?: ""
}

@Suppress("HasPlatformType")
fun Payment.formatTotalValue(context: Context, spManager: SPManager) = value
	?.let { Utils.convertNumber(context, it * BigDecimal(amount), 2) + spManager.currency }
	?: ""

fun Product.getIdenticalProducts(otherProducts: List<Product>) =
	otherProducts.filter { it.isIdentical(this) }
