/*
 * Posts a device data request to the article groups endpoint and maps each state the call emits to
 * a typed result: a success body is decoded into ArticleGroupsDto, a failure keeps its type, and
 * loading passes through.
 */
package sk.aldatra.kit.provider.server.codelists.articleGroups.data

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_ARTICLE_GROUPS_URL = "articles/v2.0/getgroups"

class ArticleGroupsRemoteDataSource(private val apiClient: ApiClient) {
    fun getArticleGroups(
        requestDto: DeviceDataRequestDto,
    ): Flow<Resource<ArticleGroupsDto, FailureType.Network>> = apiClient.blindPost(GET_ARTICLE_GROUPS_URL) {
        setBody(requestDto)
    }.map {
        // The body is read inside map, whose transform may suspend; an exception thrown while
        // decoding reaches the collector instead of becoming a Failure.
        when (it) {
            is Resource.Success -> Resource.Success(it.data.call.body<ArticleGroupsDto>())
            is Resource.Failure -> Resource.Failure(it.type)
            Resource.Loading -> Resource.Loading
        }
    }
}
