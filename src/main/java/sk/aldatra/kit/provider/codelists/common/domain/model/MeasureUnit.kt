/*
 * Models a measure unit with a short-backed id, decimal precision, a default value of 1 and a type
 * code.
 */
package sk.aldatra.kit.provider.codelists.common.domain.model

data class MeasureUnit(
    val id: Id,
    val name: String?,
    val decimalPlaces: Int,
    val defaultValue: Int = 1,
    val type: Type = Type.DEFAULT,
) {
    @JvmInline
    value class Id(val value: Short)

    enum class Type(val value: Int) {
        DEFAULT(0),
        WEIGHT(1),;

        companion object {
            fun from(value: Int): Type {
                // Unknown codes fall back to DEFAULT; for example, from(5) returns DEFAULT instead
                // of throwing.
                return entries.firstOrNull { it.value == value } ?: DEFAULT
            }
        }
    }
}
