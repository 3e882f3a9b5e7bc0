/*
 * Maps raw-list database results to Article results for the Plu lookup. Only Success data is
 * converted, through toArticle with a currency symbol read from the repository; the other cases
 * keep their kind, and Failure keeps its type.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import sk.aldatra.kit.provider.codelists.common.data.toArticle
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class ArticleByPluCollector(
    private val downstream: FlowCollector<Resource<Article, FailureType.Database>>,
    private val repository: ArticlesRepositoryImpl
) : FlowCollector<Resource<List<Any>, FailureType.Database>> {
    override suspend fun emit(value: Resource<List<Any>, FailureType.Database>) {
        val mapped = when (value) {
            is Resource.Success -> {
                // The raw list is handed whole to toArticle, which decides how its elements become
                // one Article.
                val localArticleMap = value.data
                val currencySymbolValue = getCurrencySymbolValue()
                Resource.Success(
                    data = localArticleMap.toArticle(
                        currencySymbol = currencySymbolValue
                    )
                )
            }

            is Resource.Failure -> Resource.Failure(value.type)
            // Matched by equality rather than by a type check, and forwarded unchanged.
            Resource.Loading -> Resource.Loading
        }
        downstream.emit(mapped)
    }

    private suspend fun getCurrencySymbolValue(): String {
        return repository.currencySymbolUseCase().first()
    }
}
