/*
 * Describes a unit of measure for serialization; input lacking defaultValue or type decodes to 1
 * and DEFAULT respectively.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class MeasureUnitDto(
    val id: Short,
    val name: String?,
    val decimalPlaces: Int,
    val defaultValue: Int = 1,
    val type: Type = Type.DEFAULT
) {
    @Serializable
    enum class Type {
        DEFAULT,
        WEIGHT,
    }
}
