/*
 * A cold Flow of article list Resources. Nothing runs until collect is called, and that call
 * collects the upstream through a wrapper holding the caller's collector and the repository.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Maps each upstream value through a collector bound to the repository.
internal class ArticlesByNameOrPluOrEanFlow(
    private val upstream: Flow<Resource<List<Article>, FailureType.Database>>,
    private val impl: ArticlesRepositoryImpl,
) : Flow<Resource<List<Article>, FailureType.Database>> {
    override suspend fun collect(
        collector: FlowCollector<Resource<List<Article>, FailureType.Database>>
    ) {
        // A fresh wrapper is made for each collect call, so concurrent collectors never share one,
        // and upstream is collected once per call.
        val wrappingCollector =
            ArticlesByNameOrPluOrEanCollector(collector, impl)
        upstream.collect(wrappingCollector)
    }
}
