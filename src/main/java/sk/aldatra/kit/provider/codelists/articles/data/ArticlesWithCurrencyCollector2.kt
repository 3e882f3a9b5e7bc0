/*
 * Does the same entity-to-article mapping as ArticlesWithCurrencyCollector, but accepts untyped
 * values and decides how to handle each one by checking its runtime class.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import sk.aldatra.kit.provider.codelists.common.data.toArticles
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesWithCurrencyCollector2(
    private val collector: FlowCollector<Resource<List<Article>, FailureType.Database>>,
    private val impl: ArticlesRepositoryImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Success payloads must be lists of ArticleEntity and failure types must be
        // FailureType.Database. Any value that is not one of the three resource kinds, null
        // included, throws NoWhenBranchMatchedException.
        val result = when (value) {
            is Resource.Success<*> -> {
                val entities = value.data as List<ArticleEntity>
                // The currency symbol is taken from the first value of the use case's flow and is
                // fetched again for each success.
                val currency = impl.currencySymbolUseCase().first()
                Resource.Success(entities.toArticles(currency))
            }
            is Resource.Failure<*> -> Resource.Failure(value.type as FailureType.Database)
            is Resource.Loading -> Resource.Loading
            else -> throw NoWhenBranchMatchedException()
        }
        collector.emit(result)
    }
}
