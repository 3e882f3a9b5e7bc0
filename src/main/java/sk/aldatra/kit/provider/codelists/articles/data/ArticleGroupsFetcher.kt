/*
 * Fetches article groups by building a request from the configured device type, the given name and
 * the first stored article groups timestamp. It then collects the remote flow and relays each
 * Resource to the given collector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleGroupsFetcher(
    private val impl: ArticlesRepositoryImpl,
    private val collector: FlowCollector<Resource<ArticleGroupsDto, FailureType>>,
) {
    /**
     * lastUpdate is null if the timestamp flow completes without emitting, and this call returns
     * only after the remote flow ends.
     */
    suspend operator fun invoke(belStartName: String) {
        impl.articleGroupsRemoteDataSource.getArticleGroups(
            DeviceDataRequestDto(
                deviceType = impl.projectConfig.deviceType,
                btName = belStartName,
                lastUpdate = impl.codeListsSettingsDataSource.getArticleGroupsTimestamp().firstOrNull(),
            )
        ).collect(ArticleGroupsForwardingCollector(collector))
    }
}
