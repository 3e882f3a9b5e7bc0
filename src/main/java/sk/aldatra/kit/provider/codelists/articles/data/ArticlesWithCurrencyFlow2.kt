/*
 * Untyped counterpart of ArticlesWithCurrencyFlow. The source may emit any value, and a new
 * ArticlesWithCurrencyCollector2 for each collect call checks each value's kind, casts it and maps
 * it to articles.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesWithCurrencyFlow2(
    private val source: Flow<Any?>,
    private val impl: ArticlesRepositoryImpl,
) : Flow<Resource<List<Article>, FailureType.Database>> {
    override suspend fun collect(
        collector: FlowCollector<Resource<List<Article>, FailureType.Database>>
    ) {
        source.collect(ArticlesWithCurrencyCollector2(collector, impl))
    }
}
