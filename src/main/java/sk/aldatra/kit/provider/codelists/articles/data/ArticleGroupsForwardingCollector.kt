/*
 * Relays each article groups Resource unchanged to a downstream collector, letting the fetcher
 * collect remote data straight into its caller's collector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleGroupsForwardingCollector(
    private val downstream: FlowCollector<Resource<ArticleGroupsDto, FailureType>>
) : FlowCollector<Resource<ArticleGroupsDto, FailureType>> {
    /**
     * Nothing is transformed here; an exception thrown downstream propagates back into the
     * collected flow.
     */
    override suspend fun emit(value: Resource<ArticleGroupsDto, FailureType>) {
        downstream.emit(value)
    }
}
