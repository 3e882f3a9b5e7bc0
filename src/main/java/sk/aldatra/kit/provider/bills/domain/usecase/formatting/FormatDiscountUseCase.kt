/*
 * Turns a Discount into display text: a percentage becomes its number followed by a percent sign.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.formatting

import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter

object FormatDiscountUseCase {
    /**
     * Value discounts are formatted by MonetaryFormatter, which receives currencySymbol as given,
     * including null.
     */
    operator fun invoke(
        discount: Discount,
        currencySymbol: String? = null,
    ) = when (discount) {
        is Discount.Percentage -> "${discount.percent}%"
        is Discount.Valuable -> MonetaryFormatter.format(
            monetaryValue = discount.value,
            currencySymbol = currencySymbol,
        )
    }
}
