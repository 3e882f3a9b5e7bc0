/*
 * Turns a stream of successful article resources into a stream of bare article lists. Each collect
 * call wraps the downstream collector in a new ArticlesDataCollector, which unwraps every emitted
 * value.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesDataFlow(
    private val source: Flow<Resource.Success<List<Article>>>,
) : Flow<List<Article>> {
    override suspend fun collect(collector: FlowCollector<List<Article>>) {
        source.collect(ArticlesDataCollector(collector))
    }
}
