/*
 * Runs the checks an article must pass before it is added to a bill and returns the first failure,
 * in a fixed order: price, then serial-number rules, then quantity through
 * IsArticleQuantityValidUseCase, then VAT index selection from remote settings. Reading the
 * settings flow suspends, so the check must run inside a coroutine.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation

import kotlin.math.abs
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.util.isWithoutPrice
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class IsArticleValidForBillUseCase(
    private val isArticleQuantityValidUseCase: IsArticleQuantityValidUseCase,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {
    /**
     * Some articles require their prices to be provided externally, e.g. the cash register.
     * If they are validated before the custom price is provided, they are invalid.
     */
    suspend operator fun invoke(
        article: Article,
        customQuantity: Double? = null,
        customPrice: Double? = null,
        serialNumber: String? = null,
        customVatIndex: VatGroup.Index? = null,
    ): Result {
        // Price is checked first, so an article that lacks both a price and a quantity is reported
        // as MissingPrice.
        if (customPrice == null && article.isWithoutPrice()) {
            return Result.Invalid.MissingPrice(article.id)
        }

        if (article.serialNumberRequired) {
            // A serial-numbered article may be billed for at most one measure unit's default
            // value. Because of abs, a negative amount of the same size also passes: with
            // defaultValue 1.0, -1.0 passes and 2.0 fails. A null quantity skips this check and is
            // later reported as MissingQuantity.
            if (customQuantity != null &&
                abs(customQuantity) > article.measureUnit.defaultValue
            ) {
                return Result.Invalid.InvalidQuantityForArticleWithSerialNumber(article.id)
            }

            if (serialNumber == null) {
                return Result.Invalid.MissingSerialNumber(article.id)
            }
        }

        // Quantity rules run only after the price and serial-number checks pass, and a null
        // customQuantity always ends here as MissingQuantity.
        when (
            val result = isArticleQuantityValidUseCase(
                article = article,
                quantity = customQuantity,
            )
        ) {
            is IsArticleQuantityValidUseCase.Result.Invalid.MaxQuantityExceeded -> {
                return Result.Invalid.MaxQuantityExceeded(article.id, result.maxAllowedQuantity)
            }

            is IsArticleQuantityValidUseCase.Result.Invalid.MissingQuantity -> {
                return Result.Invalid.MissingQuantity(article.id)
            }

            is IsArticleQuantityValidUseCase.Result.Valid -> Unit
        }

        // An article with a secondary VAT index needs the index to be chosen explicitly
        // when VAT change is enabled and no index was passed in.
        if (
            article.vatGroupSecondaryIndex != null &&
            customVatIndex == null &&
            remoteSettingsRepository.vatChangeEnabledFlow
                .firstOrNull() == true
        ) {
            return Result.Invalid.VatIndexSelectionRequired(article.id)
        }

        // Reached only when every earlier check passed. The VAT check above treats a settings flow
        // that ends empty, where firstOrNull gives null, as VAT change being disabled.
        return Result.Valid(article.id)
    }

    /**
     * Each invalid variant carries the article id so callers can tell which article failed.
     * MaxQuantityExceeded also passes on the limit reported by the quantity check.
     */
    sealed interface Result {

        sealed interface Invalid : Result {
            data class MaxQuantityExceeded(
                val articleId: Article.Id,
                val maxAllowedQuantity: Double,
            ) : Invalid

            data class MissingQuantity(val articleId: Article.Id) : Invalid
            data class MissingPrice(val articleId: Article.Id) : Invalid
            data class VatIndexSelectionRequired(val articleId: Article.Id) : Invalid
            data class MissingSerialNumber(val articleId: Article.Id) : Invalid
            data class InvalidQuantityForArticleWithSerialNumber(val articleId: Article.Id) : Invalid
        }

        data class Valid(val articleId: Article.Id) : Result

    }

}
