/*
 * Fetches article group types from the server by posting a device-data request, and turns the raw
 * response stream into typed results. Each item of the API client's flow is mapped on its own: a
 * success body is read into ArticleGroupTypesDto, while loading and failure states pass through
 * with the failure type kept.
 */
package sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_ARTICLE_GROUP_TYPES_URL = "articles/v2.0/getgrouptypes"

class ArticleGroupTypesRemoteDataSource(
    private val apiClient: ApiClient,
) {

    fun getArticleGroupTypes(requestDto: DeviceDataRequestDto)
            : Flow<Resource<ArticleGroupTypesDto, FailureType.Network>> {
        return apiClient.blindPost(GET_ARTICLE_GROUP_TYPES_URL) { setBody(requestDto) }
            .map { response ->
                when (response) {
                    is Resource.Success -> {
                        // Reading the body suspends, which works because map's transform is a
                        // suspend function; if parsing fails, the exception travels through the
                        // flow instead of becoming a Failure value.
                        val data = response.data.call.body<ArticleGroupTypesDto>()
                        Resource.Success(data)
                    }
                    Resource.Loading -> Resource.Loading
                    is Resource.Failure -> Resource.Failure(response.type)
                }
            }
    }
}
