/*
 * Posts the device request to the article-image endpoint through the shared API client and maps
 * each emitted response state to a typed result. Success responses are read into ImageInfoDto,
 * while failure and loading states pass through unchanged.
 */
package sk.aldatra.kit.provider.server.codelists.image.data

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.codelists.image.data.model.ImageInfoDto
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val GET_ARTICLE_IMAGE_INFO_URL = "settings/v1.0/getArticleImages"

class ArticleImageInfoRemoteDataSource(private val apiClient: ApiClient) {

    fun getArticleImageInfo(requestDto: DeviceDataRequestDto): Flow<Resource<ImageInfoDto, FailureType.Network>> {
        val responseFlow = apiClient.blindPost(
            GET_ARTICLE_IMAGE_INFO_URL ,
            {
                setBody(requestDto)
                // Gzip is requested only when the request asks for compression; otherwise no
                // Accept-Encoding header is added here.
                if (requestDto.compressionEnabled) {
                    headers {
                        append(HttpHeaders.AcceptEncoding, "gzip")
                    }
                }
            }
        )

        // Mapping is one to one, so callers see the client's own sequence of loading, success and
        // failure states.
        return responseFlow.map { result ->
            when (result) {
                is Resource.Success  -> {
                    // body() suspends, which the map lambda allows; the response is read once for
                    // each success emission.
                    val dto = result.data.body<ImageInfoDto>()
                    Resource.Success(dto)
                }
                is Resource.Failure -> Resource.Failure(result.type)
                Resource.Loading -> Resource.Loading
            }
        }
    }


}
