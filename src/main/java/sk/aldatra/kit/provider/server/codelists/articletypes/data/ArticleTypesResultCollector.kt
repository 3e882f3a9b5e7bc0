/*
 * Converts each upstream HTTP-response resource into an article-types resource for the wrapped
 * downstream collector.
 */
package sk.aldatra.kit.provider.server.codelists.articletypes.data

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Maps the raw HTTP response resource into a resource carrying the decoded article types.
internal class ArticleTypesResultCollector(
    private val collector: FlowCollector<Resource<ArticleTypesDto, FailureType.Network>>,
) : FlowCollector<Resource<HttpResponse, FailureType.Network>> {

    override suspend fun emit(value: Resource<HttpResponse, FailureType.Network>) {
        when (value) {
            is Resource.Success -> {
                // The body is decoded here, suspending while it is read; a decoding exception
                // escapes emit instead of becoming a Failure.
                collector.emit(Resource.Success(data = value.data.call.body<ArticleTypesDto>()))
            }
            is Resource.Failure -> {
                // A new Failure is built because the data type changes; the network failure type
                // is passed on unchanged.
                collector.emit(Resource.Failure(type = value.type))
            }
            Resource.Loading -> {
                collector.emit(Resource.Loading)
            }
        }
    }
}
