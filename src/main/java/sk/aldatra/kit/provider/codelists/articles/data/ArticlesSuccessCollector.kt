/*
 * Filters a resource stream down to successes. Resource.Success values are forwarded unchanged,
 * while failures and loading states are dropped with no signal, so downstream code never learns of
 * them.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesSuccessCollector(
    private val collector: FlowCollector<Resource.Success<List<Article>>>,
) : FlowCollector<Resource<List<Article>, FailureType.Database>> {
    override suspend fun emit(value: Resource<List<Article>, FailureType.Database>) {
        if (value is Resource.Success) collector.emit(value)
    }
}
