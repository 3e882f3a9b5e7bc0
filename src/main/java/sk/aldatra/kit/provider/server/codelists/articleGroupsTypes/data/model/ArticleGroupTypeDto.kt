/*
 * A serializable model of one article group type that maps the server's short JSON keys to
 * readable properties; buttonColor defaults to null, so entries without btnclr still decode.
 */
package sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleGroupTypeDto(
    @SerialName("typenr") val id: Long,
    @SerialName("name") val name: String?,
    @SerialName("a") val active: Boolean,
    @SerialName("order") val favoriteOrder: Int,
    @SerialName("btnclr") val buttonColor: String? = null,
)
