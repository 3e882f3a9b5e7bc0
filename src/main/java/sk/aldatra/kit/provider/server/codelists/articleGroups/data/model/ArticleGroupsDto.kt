/*
 * Wraps the decoded article group list; newTimeStamp is optional and becomes null when the key is
 * absent.
 */
package sk.aldatra.kit.provider.server.codelists.articleGroups.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleGroupsDto(
    val groups: List<ArticleGroupDto>,
    @SerialName("newTimeStamp") val newTimestamp: String? = null,
)
