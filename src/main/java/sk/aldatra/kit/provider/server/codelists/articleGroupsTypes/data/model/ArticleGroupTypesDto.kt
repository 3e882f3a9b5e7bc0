/*
 * Deserializes article group types and the server's "newTimeStamp" field; either stays null when
 * missing from the JSON.
 */
package sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleGroupTypesDto(
    val groupTypes: List<ArticleGroupTypeDto>? = null,
    @SerialName("newTimeStamp")
    val newTimestamp: String? = null
)
