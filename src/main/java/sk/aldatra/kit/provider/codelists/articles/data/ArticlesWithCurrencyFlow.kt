/*
 * Exposes an entity resource stream as an article resource stream. Each collect call subscribes to
 * the source through a new ArticlesWithCurrencyCollector that shares this repository, so the
 * currency lookup runs in the collecting coroutine.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesWithCurrencyFlow(
    private val source: Flow<Resource<List<ArticleEntity>, FailureType.Database>>,
    private val impl: ArticlesRepositoryImpl,
) : Flow<Resource<List<Article>, FailureType.Database>> {
    override suspend fun collect(
        collector: FlowCollector<Resource<List<Article>, FailureType.Database>>
    ) {
        source.collect(ArticlesWithCurrencyCollector(collector, impl))
    }
}
