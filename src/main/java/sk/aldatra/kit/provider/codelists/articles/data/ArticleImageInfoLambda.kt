/*
 * Runs one image info request for a device. It builds the remote request from the configured
 * device type and the given id, maps the resulting DTO stream to ArticleImageInfo results, and
 * forwards each of them to the injected collector.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleImageInfoLambda(
    private val repository: ArticlesRepositoryImpl,
    private val collector: FlowCollector<Resource<ArticleImageInfo?, FailureType>>,
) : suspend (String) -> Unit {

    override suspend operator fun invoke(deviceId: String) {
        val deviceType = repository.projectConfig.deviceType
        val flow = ArticleImageInfoMapFlow(
            upstream = repository.articleImageInfoRemoteDataSource
                .getArticleImageInfo(
                    DeviceDataRequestDto(deviceType, deviceId),
                ),
        )

        // The call suspends until the mapped stream finishes, so invoke returns only after every
        // result has been forwarded.
        flow.collect(
            ArticleImageInfoCollector(
                downstream = collector,
            )
        )
    }

}
