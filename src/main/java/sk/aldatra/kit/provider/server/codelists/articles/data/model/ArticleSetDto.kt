/*
 * Maps an article set from short JSON keys: id and name are required, and a missing level order
 * becomes 0 and missing items an empty list.
 */
package sk.aldatra.kit.provider.server.codelists.articles.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleSetDto(
    @SerialName("id") val id: Long,
    @SerialName("lvl") val levelOrder: Int = 0,
    @SerialName("name") val levelName: String,
    @SerialName("itms") val items: List<ArticleSetItemDto> = emptyList()
) {

    /**
     * Quantity must be present, while a missing article PLU or group number decodes as null.
     */
    @Serializable
    data class ArticleSetItemDto(
        @SerialName("art") val articlePlu: String? = null,
        @SerialName("grpnr") val articleGroupNumber: Int? = null,
        @SerialName("qty") val quantity: Double
    )
}
