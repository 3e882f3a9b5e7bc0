/*
 * Serializable image setting; fields lack defaults, so decoding fails if any is absent.
 */
package sk.aldatra.kit.provider.server.codelists.image.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageInfoSettingDto(
    val categoryPath: String,
    val formatPath: String,
    val fileExtension: String,
    val active: Boolean
)
