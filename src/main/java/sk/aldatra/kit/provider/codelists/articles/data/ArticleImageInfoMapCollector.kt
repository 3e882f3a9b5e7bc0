/*
 * Converts each image info DTO result into a domain ArticleImageInfo result and emits it
 * downstream. Failures keep their network type, and loading passes through unchanged.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.provider.server.codelists.image.data.model.ImageInfoDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticleImageInfoMapCollector(
    private val unsafeFlow: FlowCollector<Resource<ArticleImageInfo?, FailureType.Network>>,
) : FlowCollector<Resource<ImageInfoDto, FailureType.Network>> {

    override suspend fun emit(value: Resource<ImageInfoDto, FailureType.Network>) {
        val resource: Resource<ArticleImageInfo?, FailureType.Network> = when (value) {
            is Resource.Success -> {
                val data = value.data
                // Only the first active setting is used. For example, settings [inactive A, active
                // B, active C] pick B, and when none is active the success carries null data.
                val setting = data.settings.firstOrNull { it.active }
                Resource.Success(
                    data = setting?.let {
                        // The base URL and company ref come from the DTO itself, while the paths
                        // and the extension come from the chosen setting.
                        ArticleImageInfo(
                            baseUrl = data.baseUrl,
                            companyRefId = data.companyRefId,
                            categoryPath = setting.categoryPath,
                            formatPath = setting.formatPath,
                            fileExtension = setting.fileExtension
                        )
                    },
                )
            }

            is Resource.Failure -> Resource.Failure(value.type)

            Resource.Loading -> Resource.Loading
        }

        unsafeFlow.emit(resource)
    }

}
