/*
 * Decides whether a quantity may be billed for an article. An absent or zero quantity is reported
 * as missing. Any other quantity is passed to IsQuantityValidUseCase together with the article's
 * maxSaleQuantity, and that outcome is mapped onto this class's own Result.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation

import sk.aldatra.kit.provider.codelists.common.domain.model.Article

class IsArticleQuantityValidUseCase(
    private val isQuantityValidUseCase: IsQuantityValidUseCase,
) {
    operator fun invoke(
        article: Article,
        quantity: Double? = null,
    ): Result = when {
        // An exact 0.0 counts as missing, just like null, while negative values go on to the limit
        // check.
        quantity == null || quantity == 0.0 -> {
            Result.Invalid.MissingQuantity
        }

        else -> when (
            val result = isQuantityValidUseCase(
                quantity = quantity,
                articleMaxSaleQuantity = article.maxSaleQuantity
            )
        ) {
            is IsQuantityValidUseCase.Result.MaxQuantityExceeded -> {
                Result.Invalid.MaxQuantityExceeded(result.maxAllowedQuantity)
            }

            else -> {
                Result.Valid(articleId = article.id)
            }
        }
    }

    sealed interface Result {

        sealed interface Invalid : Result {
            data class MaxQuantityExceeded(val maxAllowedQuantity: Double) : Invalid
            data object MissingQuantity : Invalid
        }

        data class Valid(val articleId: Article.Id) : Result
    }

}
