/*
 * Adds a typed POST on top of blindPost. A Success has its response body read as T, while Failure
 * and Loading pass through unchanged.
 */
@file:JvmName("ApiClientKt")

package sk.aldatra.kit.provider.server.common.data

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Header name under which ApiClient sends the key.
 */
const val API_KEY_KEY = "ApiKey"

inline fun <reified T> ApiClient.post(
    urlString: String,
    noinline block: HttpRequestBuilder.() -> Unit = {}
): Flow<Resource<T, FailureType.Network>> = blindPost(urlString, block)
    .map { resource ->
        when (resource) {
            is Resource.Success -> Resource.Success(resource.data.body<T>())
            is Resource.Failure -> Resource.Failure(resource.type)
            Resource.Loading -> Resource.Loading
        }
    }
