/*
 * Holds the decoded list of article types together with an optional timestamp that the JSON sends
 * under the key newTimeStamp.
 */
package sk.aldatra.kit.provider.server.codelists.articletypes.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleTypesDto(
    val types: List<ArticleTypeDto>,
    @SerialName("newTimeStamp") val newTimestamp: String? = null
)
