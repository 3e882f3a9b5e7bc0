/*
 * Builds a device data request from the configured device type, the given name and the first
 * stored timestamp value, then collects the remote article group types flow. Each emitted Resource
 * reaches the supplied collector unchanged through a forwarding wrapper.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Requests remote data since the stored timestamp and forwards every result.
internal class ArticleGroupTypesFetcher(
    private val impl: ArticlesRepositoryImpl,
    private val collector: FlowCollector<Resource<ArticleGroupTypesDto, FailureType>>,
) {
    /**
     * Suspends until the remote flow completes, and the caller's collector sees every Resource in
     * upstream order.
     */
    suspend operator fun invoke(belStartName: String) {
        impl.articleGroupTypesRemoteDataSource.getArticleGroupTypes(
            DeviceDataRequestDto(
                deviceType = impl.projectConfig.deviceType,
                btName = belStartName,
                lastUpdate = impl.codeListsSettingsDataSource.getArticleGroupsTimestamp().firstOrNull(),
            )
        ).collect(ArticleGroupTypesForwardingCollector(collector))
    }
}
