/*
 * Serializable payload carrying the measure unit list and an optional timestamp.
 */
package sk.aldatra.kit.provider.server.codelists.measureunits.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeasureUnitsDto(
    val measureUnits: List<MeasureUnitDto>,
    @SerialName("newTimeStamp") val newTimestamp: String? = null
)
