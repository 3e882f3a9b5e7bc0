/*
 * Wraps an upstream image info DTO stream as a stream of domain ArticleImageInfo results, with the
 * mapping done only when collect is called.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.provider.server.codelists.image.data.model.ImageInfoDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleImageInfoMapFlow(
    private val upstream: Flow<Resource<ImageInfoDto, FailureType.Network>>,
) : Flow<Resource<ArticleImageInfo?, FailureType.Network>> {

    /**
     * Each collect collects the upstream again, wrapping the caller's collector in a mapping
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Resource<ArticleImageInfo?, FailureType.Network>>) {
        upstream.collect(
            ArticleImageInfoMapCollector(
                unsafeFlow = collector,
            )
        )
    }

}
