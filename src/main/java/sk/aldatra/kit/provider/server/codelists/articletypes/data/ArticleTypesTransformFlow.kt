/*
 * Adapts a response-resource flow into an article-types flow by mapping each emission when the
 * flow is collected.
 */
package sk.aldatra.kit.provider.server.codelists.articletypes.data

import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleTypesTransformFlow(
    private val flow: Flow<Resource<HttpResponse, FailureType.Network>>,
) : Flow<Resource<ArticleTypesDto, FailureType.Network>> {
    override suspend fun collect(collector: FlowCollector<Resource<ArticleTypesDto, FailureType.Network>>) {
        // Every collect wraps the caller's collector anew and collects upstream, so mapping runs
        // in the collector's coroutine for each emission.
        flow.collect(ArticleTypesResultCollector(collector))
    }
}
