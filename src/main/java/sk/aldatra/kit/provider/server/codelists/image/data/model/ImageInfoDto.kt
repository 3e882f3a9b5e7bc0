/*
 * Serializable holder of a base URL, companyRefId and a list of image settings.
 */
package sk.aldatra.kit.provider.server.codelists.image.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageInfoDto(
    val baseUrl: String,
    val companyRefId: Int,
    val settings: List<ImageInfoSettingDto>,
)
