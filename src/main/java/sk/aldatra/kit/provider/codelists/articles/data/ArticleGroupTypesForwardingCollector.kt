/*
 * Relays each article group types Resource unchanged to a downstream collector, so a fetcher can
 * collect remote data straight into its caller's collector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleGroupTypesForwardingCollector(
    private val downstream: FlowCollector<Resource<ArticleGroupTypesDto, FailureType>>
) : FlowCollector<Resource<ArticleGroupTypesDto, FailureType>> {
    /**
     * No filtering or mapping happens; an exception thrown by the downstream emit propagates into
     * the upstream flow.
     */
    override suspend fun emit(value: Resource<ArticleGroupTypesDto, FailureType>) {
        downstream.emit(value)
    }
}
