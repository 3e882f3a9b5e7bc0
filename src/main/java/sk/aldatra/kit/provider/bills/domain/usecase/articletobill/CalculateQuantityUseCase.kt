/*
 * Picks the custom quantity or the measure unit's default, making it negative in return mode.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill

import kotlin.math.abs
import sk.aldatra.kit.provider.codelists.common.domain.model.Article

class CalculateQuantityUseCase {
    operator fun invoke(article: Article, customQuantity: Double?, isReturnModeEnabled: Boolean): Double {
        // abs drops any incoming sign, so a custom -3.0 gives 3.0 normally and -3.0 in return
        // mode.
        val base = abs(customQuantity ?: article.measureUnit.defaultValue.toDouble())
        return if (isReturnModeEnabled) -base else base
    }
}
