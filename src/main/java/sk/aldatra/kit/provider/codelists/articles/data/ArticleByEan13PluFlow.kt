/*
 * Wraps a raw-list result flow so that each collection maps its values to Article results through
 * a fresh ArticleByEan13PluCollector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class ArticleByEan13PluFlow(
    private val upstream: Flow<Resource<List<Any>, FailureType.Database>>,
    private val repository: ArticlesRepositoryImpl
) : Flow<Resource<Article, FailureType.Database>> {
    override suspend fun collect(collector: FlowCollector<Resource<Article, FailureType.Database>>) {
        // Nothing runs until collect is called, and each call collects the upstream again from the
        // start.
        upstream.collect(ArticleByEan13PluCollector(collector, repository))
    }
}
