/*
 * Holds one article-type record decoded by kotlinx.serialization, mapping the short or lowercase
 * JSON keys onto readable property names.
 */
package sk.aldatra.kit.provider.server.codelists.articletypes.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and active lack defaults, so input missing "typenr" or "a" fails to decode while other
 * absent keys take their defaults; key names match case-sensitively, including "isreturnablePack".
 */
@Serializable
data class ArticleTypeDto(
    @SerialName("typenr") val id: Long,
    @SerialName("type") val baseType: Int = 0,
    @SerialName("name") val name: String? = null,
    @SerialName("text") val text: String? = null,
    @SerialName("isintangible") val isIntangible: Boolean = false,
    @SerialName("isservice") val isService: Boolean = false,
    @SerialName("isproduct") val isProduct: Boolean = false,
    @SerialName("ismaterial") val isMaterial: Boolean = false,
    @SerialName("isreturnablePack") val isReturnablePack: Boolean = false,
    @SerialName("isWinPayout") val isWinPayout: Boolean = false,
    @SerialName("a") val active: Boolean,
)
