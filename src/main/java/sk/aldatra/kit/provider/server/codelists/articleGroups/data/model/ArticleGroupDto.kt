/*
 * Holds one article group decoded from server JSON, with short wire keys renamed.
 */
package sk.aldatra.kit.provider.server.codelists.articleGroups.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * grpnr, grpname, a and order must be present; a missing typenr or btnclr decodes as null.
 */
@Serializable
data class ArticleGroupDto(
    @SerialName("grpnr") val id: Long,
    @SerialName("grpname") val name: String,
    @SerialName("a") val active: Boolean,
    @SerialName("order") val favoriteOrder: Int,
    @SerialName("typenr") val typeId: Long? = null,
    @SerialName("btnclr") val buttonColor: String? = null
)
