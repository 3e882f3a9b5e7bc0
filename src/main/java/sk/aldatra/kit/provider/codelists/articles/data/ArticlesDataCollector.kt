/*
 * Unwraps each successful resource and passes only its article list on to the wrapped collector,
 * so downstream code never sees the Resource wrapper.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesDataCollector(
    private val collector: FlowCollector<List<Article>>,
) : FlowCollector<Resource.Success<List<Article>>> {
    override suspend fun emit(value: Resource.Success<List<Article>>) {
        collector.emit(value.data)
    }
}
