/*
 * Decides whether an article may go on a bill given its document reference. A reference is
 * demanded only in return mode and only when the injected check requires one for the article's
 * type. Otherwise, or when a reference is present, the result is Valid and carries the article id.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation

import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase
import sk.aldatra.kit.provider.codelists.common.domain.model.Article

class IsDocumentReferenceValidUseCase(
    private val isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase,
) {
    suspend operator fun invoke(
        article: Article,
        documentReference: String?,
        isReturnModeEnabled: Boolean
    ): Result {
        if (!isReturnModeEnabled) {
            return Result.Valid(article.id)
        }
        val isReturnReferenceRequired = isReturnReferenceRequiredUseCase(article.type)
        if (!isReturnReferenceRequired) {
            return Result.Valid(article.id)
        }
        // Null, empty and whitespace-only references all count as missing.
        return when (documentReference.isNullOrBlank()) {
            true -> Result.Invalid.MissingDocumentReference
            false -> Result.Valid(article.id)
        }
    }

    sealed interface Result {
        data class Valid(val articleId: Article.Id) : Result

        sealed interface Invalid : Result {
            data object MissingDocumentReference : Invalid
        }
    }
}
