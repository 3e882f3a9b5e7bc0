/*
 * Wraps the update settings under a single required JSON key, Updates.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateConfigDto(
    @SerialName("Updates") val updates: UpdatesDto
)
