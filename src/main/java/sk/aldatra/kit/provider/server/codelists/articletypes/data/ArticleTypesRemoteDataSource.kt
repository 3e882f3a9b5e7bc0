/*
 * Posts device data to the article-types endpoint and returns the outcome as a flow of resources
 * whose successes carry decoded article types; the flow from blindPost is wrapped so that each
 * emission is mapped when the flow is collected.
 */
package sk.aldatra.kit.provider.server.codelists.articletypes.data

import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_ARTICLE_TYPES_URL = "articles/v2.0/gettypes"

class ArticleTypesRemoteDataSource(private val apiClient: ApiClient) {

    fun getArticleTypes(
        requestDto: DeviceDataRequestDto,
    ): Flow<Resource<ArticleTypesDto, FailureType.Network>> {
        return apiClient
            .blindPost(GET_ARTICLE_TYPES_URL) {
                // requestDto is the sole body content set on the request here.
                setBody(requestDto)
            }
            .let(::ArticleTypesTransformFlow)
    }
}
