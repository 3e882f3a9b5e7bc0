/*
 * Helpers that read an Article's first price and turn a bill item's discount list into display
 * text through FormatDiscountUseCase. Only the first entry of prices is ever consulted.
 */
package sk.aldatra.kit.provider.bills.domain.util

import sk.aldatra.kit.provider.bills.domain.usecase.formatting.FormatDiscountUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.Price
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.common.eqD

fun Price.isWithoutPrice(): Boolean = priceInclVat.eqD(0.0)

/**
 * True when prices is empty, or when the first price is zero by eqD and is not netto. A zero netto
 * price counts as priced.
 */
fun Article.isWithoutPrice(): Boolean {
    return prices.firstOrNull()
        ?.let { price -> price.isWithoutPrice() && !price.isNetto } != false
}

fun Article.getPrice(): Double? {
    return prices.firstOrNull()?.priceInclVat
}

fun List<BillItem.BillItemDiscount>.getDiscountText(currencySymbol: String? = null): String? {
    return when {
        isEmpty() -> {
            null
        }

        size == 1 -> {
            first().run {
                FormatDiscountUseCase.invoke(discount, currencySymbol)
            }
        }

        else -> {
            // Several discounts are summed by value and shown as one Discount.Valuable, whatever
            // each one's own kind; e.g. 2.0 and 3.5 give 5.5.
            val discountValue = fold(0.0) { accumulator, next -> accumulator + next.value }
            FormatDiscountUseCase.invoke(Discount.Valuable(discountValue), currencySymbol)
        }
    }
}
