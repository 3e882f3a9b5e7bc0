/*
 * Fetches articles for one item from the remote source and relays each emitted Resource into the
 * collector of an outer flow, unchanged and in the same order.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticlesDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Suspend lambda used by `getRemoteArticles`: requests the articles with the stored
 * timestamp and forwards every result to [collector].
 */
private class RemoteArticlesLambda(
    private val repository: ArticlesRepositoryImpl,
    private val collector: FlowCollector<Resource<ArticlesDto, out FailureType>>
) {
    suspend operator fun invoke(itemId: String) {
        // The request is built once per call; firstOrNull takes only the first stored articles
        // timestamp, or null if that flow completes without a value.
        repository.articlesRemoteDataSource.getArticles(
            DeviceDataRequestDto(
                type = repository.projectConfig.deviceType,
                itemId = itemId,
                timestamp = repository.codeListsSettingsDataSource.articlesTimestamp.firstOrNull()
            )
        ).collect { resource ->
            collector.emit(resource)
        }
    }
}
