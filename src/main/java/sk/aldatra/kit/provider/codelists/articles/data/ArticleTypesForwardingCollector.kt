/*
 * Relays each article types Resource unchanged to a downstream collector, letting the fetcher
 * collect remote data straight into its caller's collector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleTypesForwardingCollector(
    private val downstream: FlowCollector<Resource<ArticleTypesDto, FailureType>>
) : FlowCollector<Resource<ArticleTypesDto, FailureType>> {
    /**
     * No mapping or filtering happens; an exception thrown downstream propagates back into the
     * collected flow.
     */
    override suspend fun emit(value: Resource<ArticleTypesDto, FailureType>) {
        downstream.emit(value)
    }
}
