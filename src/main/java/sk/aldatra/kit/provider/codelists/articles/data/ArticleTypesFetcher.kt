/*
 * Fetches article types by building a request from the configured device type, the given name and
 * the first stored article types timestamp. It then collects the remote flow and relays each
 * Resource to the given collector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleTypesFetcher(
    private val impl: ArticlesRepositoryImpl,
    private val collector: FlowCollector<Resource<ArticleTypesDto, FailureType>>,
) {
    /**
     * lastUpdate is null if the timestamp flow completes without emitting, and this call suspends
     * until the remote flow ends.
     */
    suspend operator fun invoke(belStartName: String) {
        impl.articleTypesRemoteDataSource.getArticleTypes(
            DeviceDataRequestDto(
                deviceType = impl.projectConfig.deviceType,
                btName = belStartName,
                lastUpdate = impl.codeListsSettingsDataSource.getArticleTypesTimestamp().firstOrNull(),
            )
        ).collect(ArticleTypesForwardingCollector(collector))
    }
}
