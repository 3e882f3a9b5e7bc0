/*
 * Narrows a database article resource stream to its successful results, using a new
 * ArticlesSuccessCollector for each collect call. Its output type is exactly the input type that
 * ArticlesDataFlow expects.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesSuccessFlow(
    private val source: Flow<Resource<List<Article>, FailureType.Database>>,
) : Flow<Resource.Success<List<Article>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<Article>>>) {
        source.collect(ArticlesSuccessCollector(collector))
    }
}
