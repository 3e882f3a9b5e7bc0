/*
 * Checks a sale quantity first against the article's own maximum, when one is set, and then
 * against the global maximum from remote settings, reporting the first limit exceeded.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation

import kotlin.math.abs
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class IsQuantityValidUseCase(
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {
    operator fun invoke(quantity: Double, articleMaxSaleQuantity: Double?): Result {
        val saleMaximumAllowedAmount = remoteSettingsRepository.saleMaximumAllowedAmount
        return when {
            // The sign is ignored, so -5.0 against an article limit of 3.0 fails. When both limits
            // are exceeded, the article's limit is the one reported.
            articleMaxSaleQuantity != null && abs(quantity) > articleMaxSaleQuantity -> {
                Result.MaxQuantityExceeded(articleMaxSaleQuantity)
            }
            abs(quantity) > saleMaximumAllowedAmount -> {
                Result.MaxQuantityExceeded(saleMaximumAllowedAmount)
            }
            else -> Result.Valid
        }
    }

    sealed interface Result {
        data object Valid : Result

        data class MaxQuantityExceeded(val maxAllowedQuantity: Double) : Result
    }
}
