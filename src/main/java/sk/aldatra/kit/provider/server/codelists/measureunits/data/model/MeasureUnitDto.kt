/*
 * Holds one measure unit decoded from JSON, mapping the keys dec and def to decimalPlaces and
 * defaultValue; name may be absent.
 */
package sk.aldatra.kit.provider.server.codelists.measureunits.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeasureUnitDto(
    val id: Short,
    val name: String? = null,
    @SerialName("dec") val decimalPlaces: Int,
    @SerialName("def") val defaultValue: Int,
    val type: Int
)
