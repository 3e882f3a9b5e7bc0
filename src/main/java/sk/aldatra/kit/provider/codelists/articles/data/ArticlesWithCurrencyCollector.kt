/*
 * Maps article entity resources to article resources that carry a currency symbol. Successes are
 * converted with toArticles, failures keep their failure type, and loading passes through
 * unchanged, so each incoming value yields exactly one outgoing value.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import sk.aldatra.kit.provider.codelists.common.data.toArticles
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesWithCurrencyCollector(
    private val collector: FlowCollector<Resource<List<Article>, FailureType.Database>>,
    private val impl: ArticlesRepositoryImpl,
) : FlowCollector<Resource<List<ArticleEntity>, FailureType.Database>> {
    override suspend fun emit(value: Resource<List<ArticleEntity>, FailureType.Database>) {
        val result = when (value) {
            is Resource.Success -> {
                val entities = value.data
                // Only the first value of the currency flow is used; this suspends until it
                // arrives and throws if the flow completes empty. The symbol is read again on
                // every success.
                val currency = impl.currencySymbolUseCase().first()
                Resource.Success(entities.toArticles(currency))
            }
            is Resource.Failure -> Resource.Failure(value.type)
            is Resource.Loading -> Resource.Loading
        }
        collector.emit(result)
    }
}
