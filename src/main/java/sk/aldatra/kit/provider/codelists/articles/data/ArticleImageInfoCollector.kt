/*
 * Passes each image info result with a network failure unchanged to a collector that accepts any
 * FailureType, widening the failure type of the stream.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleImageInfoCollector(
    private val downstream: FlowCollector<Resource<ArticleImageInfo?, FailureType>>,
) : FlowCollector<Resource<ArticleImageInfo?, FailureType.Network>> {

    override suspend fun emit(value: Resource<ArticleImageInfo?, FailureType.Network>) {
        downstream.emit(value)
    }

}
